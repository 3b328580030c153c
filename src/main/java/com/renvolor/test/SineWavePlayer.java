/*
 * Holds one sine tone: a 44.1 kHz, 16-bit stereo streaming AudioTrack of the platform's minimum
 * buffer size, plus the frequency, the volume and a playing flag. play starts the track and a
 * SineWriterThread that loops while playing is set. stop only clears the flag, and the writer
 * thread then flushes, stops and releases the track.
 */
package com.renvolor.test;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class SineWavePlayer {
	int sampleRate = 44100;
	boolean playing;
	private int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
	private int encoding = AudioFormat.ENCODING_PCM_16BIT;
	private SineWriterThread writerThread;
	double frequency = 0.0;

	int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig,
			encoding);
	AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
			channelConfig, encoding, bufferSize, AudioTrack.MODE_STREAM);
	short[] buffer;
	int volume;

	@SuppressLint("NewApi")
	public SineWavePlayer(double frequency, int volume) {
		this.frequency = frequency;
		this.volume = volume;
	}

	public void play() {
		track.play();
		playing = true;
		writerThread = new SineWriterThread(this);
		writerThread.start();
	}

	public void stop() {
		playing = false;
	}
	
	

}
