package com.renvolor;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's IR emitter for tests (@Config(shadows = IrEmitterShadow.class)): present, and keeping
 * every pattern sent. Robolectric has no emitter of its own.
 */
@Implements(ConsumerIrManager.class)
public class IrEmitterShadow {
	public static final List<int[]> sent = new ArrayList<int[]>();
	public static final List<Integer> carriers = new ArrayList<Integer>();

	@Implementation
	protected void __constructor__(Context context) {
	}

	@Implementation
	protected boolean hasIrEmitter() {
		return true;
	}

	@Implementation
	protected void transmit(int carrierFrequency, int[] pattern) {
		carriers.add(carrierFrequency);
		sent.add(pattern.clone());
	}

	/** The command byte of each NEC frame sent (its third byte, bits 16-23, a long space for 1). */
	public static List<Integer> commands() {
		List<Integer> commands = new ArrayList<Integer>();
		for (int[] pattern : sent) {
			int command = 0;
			for (int bit = 0; bit < 8; bit++) {
				command |= (pattern[3 + 2 * (16 + bit)] > 1000 ? 1 : 0) << bit;
			}
			commands.add(command);
		}
		return commands;
	}
}
