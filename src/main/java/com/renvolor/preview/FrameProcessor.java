package com.renvolor.preview;

/**
 * Daemon thread started by its constructor; it handles one frame at a time.
 */
class FrameProcessor extends Thread {
	final CameraPreview owner;

	private boolean frameReady = false;

	private byte[] frame;

	public FrameProcessor(CameraPreview remoteCamera) {
		super();
		this.owner = remoteCamera;
		setDaemon(true);
		// 设置成守护线程
		start();
	}

	public void clearFrame() {
		this.frame = null;
	}

	void submitFrame(byte[] data) {
		// Frames arriving while the thread is not waiting are dropped, not queued.
		if (getState() != Thread.State.WAITING)
			return;
		if (!PreviewBuffer.isEnabled())
			return;
		frame = data;
		frameReady = true;
		synchronized (this) {
			notify();
		}
	}

	@Override
	public synchronized void run() {
		setName("ProcessWorker");

		// running is checked again only after a frame has been handled. An interrupt from
		// CameraPreview.stop ends the wait and the thread.
		while (owner.running) {
			while (!frameReady) {
				try {
					wait();
				} catch (InterruptedException e) {
					return;
				}
			}
			frameReady = false;
			// The copy and render request happen while holding owner.frameLock.
			synchronized (owner.frameLock) {
				try {
					owner.copyFrame(frame);
					owner.surfaceView.requestRender();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				Thread.yield();
			}
		}
	}

}
