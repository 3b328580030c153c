/*
 * Plays an IR pattern through the audio output. playPattern turns the pattern into stereo PCM with
 * AudioDataGen, stores it in stereoData and starts a thread running VolumeWriterTask, which sets
 * the music volume and writes the data to audioTrack. The track is created and started with the
 * object, and the task releases it after one write.
 */
package com.renvolor.hardware;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.renvolor.RemoteRegistry;

public class AudioPatternPlayer
{	
	private final int sampleRate = 44100;
	private final int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
	private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	private final int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
	
	AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);	
	AudioManager audioManager;
	
	short[] stereoData;
	
	private int patternVolume;
	
	private AudioDataGen audioDataGen;
	
	/**
	 * Shared with VolumeWriterTask: while true, the task's volume changes show the system volume
	 * UI.
	 */
	static boolean volumeAdjusted = true;
	
	public AudioPatternPlayer(Context context)
	{		
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioTrack.play();
	}
	
	public void playPattern(int carrierFrequency, int[] patterns)
	{
		audioDataGen = new AudioDataGen();
		
		// Passed to the generator as volumeQuaterLimit, the peak in percent of full scale.
		patternVolume = RemoteRegistry.hardwareController.getLimit();
		
		stereoData = audioDataGen.getStereoDataFromPattern(carrierFrequency, patterns, patternVolume);
		
		VolumeWriterTask volumeWriterTask = new VolumeWriterTask(this);
		new Thread(volumeWriterTask).start();
	}
}
