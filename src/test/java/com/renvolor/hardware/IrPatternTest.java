/*
 * Checks IrDataGen's patterns for uPD6121G and RC-5 codes, its AC state after a protocol it can't
 * generate, and AudioDataGen's PCM for one mark and one space.
 */
package com.renvolor.hardware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * IrDataGen and AudioDataGen need no Android runtime, so these are plain JUnit tests.
 */
public class IrPatternTest
{
	@Test
	public void necCodeGivesLeaderLsbFirstBitsInvertedCommandAndEndMark()
	{
		IrDataGen generator = new IrDataGen();
		assertTrue(generator.generatePattern("FF 00 44", "uPD6121G"));
		// There are 68 durations: two leader durations, 32 mark-space bit pairs, an end mark and a
		// trailing gap.
		int[] expected = new int[68];
		expected[0] = 9000;
		expected[1] = 4500;
		// custom FF, 00, command 44 and its inverse BB, each lsb first
		long bits = 0xBB4400FFL;
		for (int i = 0; i < 32; i++)
		{
			expected[2 + 2 * i] = 560;
			expected[3 + 2 * i] = (bits >> i & 1) == 1 ? 1690 : 560;
		}
		expected[66] = 560;
		int[] pattern = generator.getPatterns();
		// Only the total pins the gap. The leader is 13500, the 32 marks are 17920, 16 spaces of
		// 1690 plus 16 of 560 are 36000, and the end mark is 560, which leaves a 40020 gap for
		// 108000.
		expected[67] = pattern[67];
		assertArrayEquals(expected, pattern);
		assertEquals(38000, generator.getCarrierFrequency());
		assertEquals(108000, Arrays.stream(pattern).sum());
	}

	@Test
	public void rc5TogglesOnEachPressAndSendsOneAsSpaceThenMark()
	{
		IrDataGen generator = new IrDataGen();
		assertTrue(generator.generatePattern("00 01", "SAA3010 RC-5"));
		int[] first = generator.getPatterns();
		// The same generator runs twice, so the toggle it keeps between calls is what makes the
		// second pattern differ.
		assertTrue(generator.generatePattern("00 01", "SAA3010 RC-5"));
		int[] second = generator.getPatterns();
		// start bits 1 1 (leading space dropped), toggle 0 then 1, address 0, command 000001
		assertArrayEquals(new int[] {889, 889, 1778, 889}, Arrays.copyOf(first, 4));
		assertArrayEquals(new int[] {889, 889, 889, 889, 1778}, Arrays.copyOf(second, 5));
		assertArrayEquals(new int[] {889, 1778, 889}, Arrays.copyOfRange(first, 22, 25));
		assertEquals(36000, generator.getCarrierFrequency());
	}

	@Test
	public void unknownProtocolGivesFalseAndKeepsTheAcState()
	{
		IrDataGen generator = new IrDataGen();
		assertEquals("FF 00 01 00 00 10 00 00 00 00 00", generator.getState());
		assertFalse(generator.generatePattern("01 02 FF 00 01 00 00 18 00 00 00 00 00", "AC:GREE9"));
		// The state now equals the given bytes minus the first two, so it is stored even though
		// false was returned.
		assertEquals("FF 00 01 00 00 18 00 00 00 00 00", generator.getState());
	}

	@Test
	public void markIsAntiPhaseToneWithinLimitAndSpaceIsSilent()
	{
		// 1 ms mark, 1 ms space: 44 + 44 stereo frames at 44.1 kHz
		short[] pcm = new AudioDataGen().getStereoDataFromPattern(38000, new int[] {1000, 1000}, 50);
		assertEquals(176, pcm.length);
		boolean sounded = false;
		for (int frame = 0; frame < 44; frame++)
		{
			short left = pcm[2 * frame];
			assertEquals(-left, pcm[2 * frame + 1]);
			// With a limit of 50, the left samples stay within half of Short.MAX_VALUE.
			assertTrue(Math.abs(left) <= Short.MAX_VALUE / 2);
			sounded |= left != 0;
		}
		assertTrue(sounded);
		assertArrayEquals(new short[88], Arrays.copyOfRange(pcm, 88, 176));
		// Consecutive left samples differ, so the mark is a changing wave and not a constant
		// level.
		assertNotEquals(pcm[0], pcm[2]);
	}
}
