/*
 * Runs on its own thread started by AudioPatternPlayer.playPattern, and reads the owner's
 * audioManager, audioTrack and stereoData.
 */
package com.renvolor.hardware;

import android.media.AudioManager;

import com.renvolor.RemoteRegistry;

// sets the music stream volume, then plays the generated stereo data once
class VolumeWriterTask implements Runnable
{
	final AudioPatternPlayer owner;
	
	VolumeWriterTask(AudioPatternPlayer owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{	
		int origVolume = owner.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int targetVolume = RemoteRegistry.hardwareController.getMaxVolume();
		// One device model string gets a fixed target of 13 instead.
		if(RemoteRegistry.hardwareController.getModel().equalsIgnoreCase("SM-G9250"))
		{
			targetVolume = 13;
		}
		
		if(origVolume != targetVolume)
		{	
			int flags = 0;
			if(AudioPatternPlayer.volumeAdjusted || RemoteRegistry.hardwareController.getBrand().equalsIgnoreCase("LeTV"))
			{
				flags = AudioManager.FLAG_SHOW_UI;
			}
			
			owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, flags);
		}
		else
		{
			// Once the volume is found at its target, later volume changes no longer show the UI,
			// except for one brand.
			AudioPatternPlayer.volumeAdjusted = false;
		}

		owner.audioTrack.play();
		// In stream mode, write blocks until all samples are queued; release then frees the track
		// for good.
		owner.audioTrack.write(owner.stereoData, 0, owner.stereoData.length);
		owner.audioTrack.flush();
		owner.audioTrack.stop();
		owner.audioTrack.release();
	}	
}
