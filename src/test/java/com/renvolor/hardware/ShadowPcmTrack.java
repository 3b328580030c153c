package com.renvolor.hardware;

import android.media.AudioTrack;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Test-side AudioTrack that keeps the first 16-bit PCM writes made to it (Robolectric's own drops
 * short[] writes).
 */
@Implements(AudioTrack.class)
public class ShadowPcmTrack extends ShadowAudioTrack
{
	public static final List<short[]> writes = new ArrayList<short[]>();

	@Implementation
	protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking)
	{
		synchronized (writes)
		{
			if (writes.size() >= 4)
				return sizeInShorts;
			short[] copy = new short[sizeInShorts];
			System.arraycopy(audioData, offsetInShorts, copy, 0, sizeInShorts);
			writes.add(copy);
		}
		return sizeInShorts;
	}
}
