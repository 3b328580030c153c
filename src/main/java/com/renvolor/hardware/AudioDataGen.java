package com.renvolor.hardware;

/**
 * Turns an IR pattern into interleaved 16-bit stereo PCM at 44100 Hz for the headset-jack
 * emitter. A mark is a sine at half the carrier frequency with the right channel in anti-phase
 * to the left, so LEDs wired across the two channels light on alternate half-waves, at the
 * carrier frequency. A space is silence. The peak is volumeQuaterLimit percent of full scale.
 */
public class AudioDataGen
{
	private static final int SAMPLE_RATE = 44100;
	
	public short[] getStereoDataFromPattern(int freq, int[] pattern, int volumeQuaterLimit)
	{
		long total = 0;
		for (int duration : pattern)
			total += duration;
		short[] stereo = new short[(int) (total * SAMPLE_RATE / 1000000) * 2];
		double amplitude = Short.MAX_VALUE * volumeQuaterLimit / 100d;
		long start = 0;
		for (int i = 0; i < pattern.length; i++)
		{
			long end = start + pattern[i];
			// Marks sit at even indexes; each sample is taken at the middle of its interval.
			if (i % 2 == 0)
			{
				for (int n = (int) (start * SAMPLE_RATE / 1000000); n < end * SAMPLE_RATE / 1000000; n++)
				{
					short left = (short) (amplitude * Math.sin((2d * n + 1) * Math.PI * (freq / 2d) / SAMPLE_RATE));
					stereo[2 * n] = left;
					stereo[2 * n + 1] = (short) -left;
				}
			}
			start = end;
		}
		return stereo;
	}
}
