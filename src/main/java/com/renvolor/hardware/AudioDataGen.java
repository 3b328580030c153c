package com.renvolor.hardware;

public class AudioDataGen
{
	static
	{
		// Loaded once at class initialization; a missing library throws UnsatisfiedLinkError.
		System.loadLibrary("PatternGen");
	}
	
	public native short[] getStereoDataFromPattern(int freq, int[] pattern, int volumeQuaterLimit);
}
