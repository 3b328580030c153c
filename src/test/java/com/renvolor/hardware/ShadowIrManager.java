package com.renvolor.hardware;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-side stand-in for the phone's IR emitter: the service exists, has an emitter and keeps
 * each transmitted carrier and pattern.
 */
@Implements(ConsumerIrManager.class)
public class ShadowIrManager
{
	public static final List<int[]> patterns = new ArrayList<int[]>();
	public static final List<Integer> carriers = new ArrayList<Integer>();

	@Implementation
	protected void __constructor__(Context context)
	{
	}

	@Implementation
	protected boolean hasIrEmitter()
	{
		return true;
	}

	@Implementation
	protected void transmit(int carrierFrequency, int[] pattern)
	{
		carriers.add(carrierFrequency);
		patterns.add(pattern.clone());
	}
}
