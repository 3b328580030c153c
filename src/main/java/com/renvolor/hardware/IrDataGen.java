package com.renvolor.hardware;

/**
 * Each public method only forwards to its native counterpart. This class loads no library, so
 * calls fail unless one is already loaded.
 */
public class IrDataGen
{ 
	public native boolean genPatternNative(String coreCode, String type);
	public native int[] patternsNative();
	public native int carrierFrequencyNative();
	public native String getStateNative();
	
	public boolean generatePattern(String code, String type)
	{
		return genPatternNative(code, type);
	}
	
	public int[] getPatterns()
	{
		return patternsNative();
	}
	
	public int getCarrierFrequency()
	{
		return carrierFrequencyNative();
	}
	
	public String getState()
	{
		return getStateNative();
	}
}
