package com.renvolor.preview;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.renvolor.camera.BufferPool;
import com.renvolor.render.FrameRenderer;

import java.util.List;

/**
 * Receives preview frames and hands them to FrameProcessor, which copies them into PreviewBuffer
 * and requests a render.
 */
public class CameraPreview implements Camera.AutoFocusCallback, Camera.PreviewCallback {
	private FrameProcessor processor = null;

	private Camera camera = null;

	private FrameRenderer frameRenderer;
	/**
	 * 相机分辨率,默认为240 * 160
	 */
	private int previewWidth = 240, previewHeight = 160;
	/**
	 * A quarter of the pixel count, so frameSize * 6 is width * height * 1.5. At 240 x 160: 120 *
	 * 80 = 9,600 and * 6 = 57,600 bytes.
	 */
	private int frameSize = (previewWidth / 2) * (previewHeight / 2);

	GLSurfaceView surfaceView;

	Object frameLock = PreviewBuffer.lock;

	boolean running = true;

	private PreviewState flag;

	public CameraPreview(GLSurfaceView surfaceView,
			final FrameRenderer renderer, PreviewState state) {
		super();
		this.surfaceView = surfaceView;
		this.frameRenderer = renderer;
		this.flag = state;
	}

	// 列表中有NV21时返回NV21，否则返回-1
	public static int findNv21Format(List<Integer> list) {
		// Returns the NV21 constant itself, never any other format.
		for (int format : list) {
			if (format == ImageFormat.NV21) {
				return format;
			}
		}
		return -1;
	}

	void copyFrame(byte[] frame) {
		PreviewBuffer.buffer.position(0);
		// A frame larger than the buffer is not copied, but PreviewBuffer.bytes still points to
		// it.
		if (frame.length <= frameSize * 6) {
			PreviewBuffer.buffer.put(frame);
		}
		PreviewBuffer.buffer.position(0);
		PreviewBuffer.bytes = frame;

	}

	public void stop() {
		running = false;
		if (processor != null) {
			processor.clearFrame();
			processor.interrupt();
			processor = null;
		}

		camera = null;
	}

	public void autoFocus(Camera.AutoFocusCallback callback) {
		if (camera != null) {
			Camera.Parameters params = camera.getParameters();
			// Auto focus is set only if supported, but the parameters are written either way.
			if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
			camera.setParameters(params);
			if (callback != null) {
				camera.autoFocus(callback);

			} else {
				// With no callback, onAutoFocus handles the result.
				camera.autoFocus(this);
			}

		}
	}

	public void setupPreview(Camera camera) {
		Camera.Parameters params = camera.getParameters();
		Camera.Size s = params.getPreviewSize();
		previewWidth = s.width;
		previewHeight = s.height;
		frameSize = (previewWidth / 2) * (previewHeight / 2);
		if (PreviewBuffer.buffer != null) {
			PreviewBuffer.buffer.clear();
			PreviewBuffer.buffer = null;
		}
		// The shared buffer is resized for the new preview size.
		PreviewBuffer.buffer = BufferPool.allocateBuffer(frameSize * 6);
		frameRenderer.setFrameSize(previewWidth, previewHeight);

		int imageFormat = params.getPreviewFormat();
		final PixelFormat pxFormat = new PixelFormat();
		PixelFormat.getPixelFormatInfo(imageFormat, pxFormat);

		// Multiply before dividing so 12-bit formats stay exact, e.g. 640 * 480 * 12 / 8 = 460,800
		// bytes.
		int bufferSize = previewWidth * previewHeight * pxFormat.bitsPerPixel
				/ 8;
		byte[] buffer = new byte[bufferSize];
		camera.addCallbackBuffer(buffer);
		// Only one buffer exists, so frames keep arriving only because onPreviewFrame returns it.
		camera.setPreviewCallbackWithBuffer(this);

	}

	public void start() {
		running = true;
		if (processor == null) {
			processor = new FrameProcessor(this);
		}
	}

	@Override
	public void onAutoFocus(boolean success, Camera remoteCamera) {
		// On a failed focus, switch to continuous-picture mode if supported.
		if (!success && camera != null) {
			Camera.Parameters params = camera.getParameters();
			if (params.getSupportedFocusModes().contains(
					Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			camera.setParameters(params);
		}else {
			Log.d("onAutoFocus", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		}

	}

	@Override
	public void onPreviewFrame(byte[] data, Camera c) {
		if (data != null) {
			// The camera is taken from the first frame; autoFocus needs it.
			if (camera == null) {
				camera = c;
			}
			if (PreviewBuffer.isEnabled()) {
				processor.submitFrame(data);
			}
			// Gives the buffer back for the next frame.
			c.addCallbackBuffer(data);
		}

	}
}
