/*
 * Writer task for SquareWavePlayer: it builds one buffer of full-scale high and low frames, then
 * streams it while playing is set.
 */
package com.renvolor.test;

class SquareWriterRunnable implements Runnable {

	final SquareWavePlayer player;

	SquareWriterRunnable(SquareWavePlayer player) {
		super();
		this.player = player;
	}

	private void fillBuffer() {
		double delta = 1000000d / player.sampleRate;
		if (player.frequency == 0) {
			player.buffer = new short[2];
			return;
		}
		// Frames per half period, rounded, with delta as the sample period in microseconds (about
		// 22.68); 1000 Hz gives 500/22.68 ≈ 22.05, plus 0.5, which casts to 22.
		int samplesPerWavelength = (int) (1000000 / player.frequency / 2 / delta + 0.5);
		player.buffer = new short[samplesPerWavelength*4];
		int sintime = 0;
		// The loop covers the whole array: one half period high, then one half period low.
		for (int counter = 0; counter < samplesPerWavelength * 4; counter++) {
			// counter advances twice per pass to fill both channels of one frame, while sintime
			// counts frames; at 22, frames 0–21 are high and 22–43 are low.
			if ((sintime / samplesPerWavelength) % 2 == 0 && counter < samplesPerWavelength * 4) {
				player.buffer[counter++] = player.maxValue;
				player.buffer[counter] = player.maxValue;
			} else if ((sintime / samplesPerWavelength) % 2 == 1 && counter < samplesPerWavelength * 4) {
				player.buffer[counter++] = player.minValue;
				player.buffer[counter] = player.minValue;
			} else if (counter >= samplesPerWavelength * 2) {
				player.buffer[counter] = 0;
			}
			sintime++;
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
