/*
 * Holds one square tone on the same 44.1 kHz, 16-bit stereo streaming AudioTrack setup as the sine
 * player, with full-scale high and low sample values. The constructor already starts the track.
 * play sets playing and launches a SquareWriterRunnable. stop only clears the flag, so the writer
 * loop ends and releases the track.
 */
package com.renvolor.test;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class SquareWavePlayer {
	boolean playing;
	short[] buffer;
	int sampleRate = 44100;
	private int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
	private int encoding = AudioFormat.ENCODING_PCM_16BIT;
	final int bufferSize = AudioTrack.getMinBufferSize(sampleRate,
			channelConfig, encoding);
	AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
			channelConfig, encoding, bufferSize, AudioTrack.MODE_STREAM);
	short maxValue = Short.MAX_VALUE;
	short minValue = Short.MIN_VALUE;
	
	double frequency;


	@SuppressLint("NewApi")
	public SquareWavePlayer(double frequency) {
		super();
		this.frequency = frequency;
		track.play();
	}

	public void play() {
		playing = true;
		new Thread(new SquareWriterRunnable(this)).start();
	}

	public void stop() {
		playing = false;
	}

}
