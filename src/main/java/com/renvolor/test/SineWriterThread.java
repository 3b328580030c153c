/*
 * Writer thread for SineWavePlayer: it computes the whole buffer once, then writes it to the track
 * over and over until playing drops.
 */
package com.renvolor.test;

class SineWriterThread extends Thread {

	final SineWavePlayer player;

	SineWriterThread(SineWavePlayer player) {
		super();
		this.player = player;
	}

	private short computeSample(double angle) {
		// Scales full 16-bit amplitude by the volume percent, so volume 50 gives peaks of
		// 32767*0.5 = 16383.5, cast to 16383.
		return (short) (Short.MAX_VALUE * Math.sin(angle) * player.volume / 100);
	}

	// Interleaved stereo: the second channel is the first shifted by half a period.
	private void fillBuffer() {
		// 20×bufferSize shorts hold 10×bufferSize stereo frames, and each frame is sampled at its
		// midpoint, (counter+0.5)/sampleRate seconds.
		player.buffer = new short[player.bufferSize * 20];
		for (int counter = 0; counter < player.bufferSize * 10; counter++) {

			double angle0 = (2d * counter + 1) * Math.PI * player.frequency
					/ player.sampleRate;
			double angle1 = angle0 + Math.PI;

			player.buffer[2 * counter] = computeSample(angle0);
			player.buffer[2 * counter + 1] = computeSample(angle1);
		}
	}

	public void run() {
		fillBuffer();
		while (player.playing) {
			player.track.play();
			player.track.write(player.buffer, 0, player.buffer.length);
		}
		player.track.flush();
		player.track.stop();
		player.track.release();
	}

}
