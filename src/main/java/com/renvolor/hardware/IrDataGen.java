package com.renvolor.hardware;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the IR pattern for a code system name and a code of space-separated hex fields. The
 * pattern holds durations in microseconds, starting with a mark. Timings follow the public
 * protocol descriptions (IRP notation of the DecodeIR protocol list, IR decoder notes of the AVR
 * component tester). An unknown name or an unreadable code gives false, so the caller falls back
 * to the device's pulse list.
 */
public class IrDataGen
{ 
	private static final String DEFAULT_STATE = "FF 00 01 00 00 10 00 00 00 00 00";
	/** Eleven hex bytes ending an AC code: the state RemoteController appends. */
	private static final Pattern STATE = Pattern.compile("(\\p{XDigit}{2} ){10}\\p{XDigit}{2}$");

	private int[] patterns = new int[0];
	private int carrierFrequency = 38000;
	private String state = DEFAULT_STATE;
	/** Counts presses; its low bit is the toggle bit of RC-5, RC-6, RECS-80 and Thomson. */
	private int presses = 0;
	private int[] buffer;
	private int count;
	private int elapsed;

	public boolean genPatternNative(String coreCode, String type)
	{
		Matcher acState = STATE.matcher(coreCode.trim());
		if (acState.find())
			state = acState.group();
		buffer = new int[64];
		count = 0;
		elapsed = 0;
		int carrier;
		try
		{
			carrier = encode(type, coreCode.trim().split("\\s+"));
		}
		catch (NumberFormatException | ArrayIndexOutOfBoundsException e)
		{
			return false;
		}
		if (carrier == 0)
			return false;
		carrierFrequency = carrier;
		patterns = Arrays.copyOf(buffer, count);
		return true;
	}

	public int[] patternsNative()
	{
		return patterns;
	}

	public int carrierFrequencyNative()
	{
		return carrierFrequency;
	}

	public String getStateNative()
	{
		return state;
	}
	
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

	/**
	 * Appends the frame for the protocol and returns its carrier in Hz, or 0 for an unknown one.
	 */
	private int encode(String type, String[] code)
	{
		switch (type)
		{
		case "uPD6121G":
		case "uPD6121F":
			// NEC uPD6121: leader 9/4.5 ms, 560 us marks, spaces 560/1690, lsb first: custom
			// code, data, inverted data, end mark; 108 ms frame
			add(true, 9000);
			add(false, 4500);
			customAndData(code);
			return 38000;
		case "TC9012F":
			// Toshiba TC9012 (Samsung): NEC with a 4.5/4.5 ms leader
			add(true, 4500);
			add(false, 4500);
			customAndData(code);
			return 38000;
		case "SAA3010 RC-5":
			// Philips RC-5: 889 us half bits, 1 = space then mark, msb first: start 1, inverted
			// command bit 6, toggle, address:5, command:6; 114 ms frame
			long command = hex(code[1]);
			long rc5 = 2 | ~command >> 6 & 1;
			rc5 = rc5 << 1 | presses++ & 1;
			biphase(rc5 << 11 | (hex(code[0]) & 31) << 6 | command & 63, 14, 889, false);
			padTo(114000);
			return 36000;
		case "PHILIPS RC-6":
			// Philips RC-6: leader 2664/888 us, 444 us half bits, 1 = mark then space, msb
			// first: start 1, mode:3, double-length toggle, then the other fields; 107 ms frame
			add(true, 2664);
			add(false, 888);
			biphase(8 | hex(code[0]) & 7, 4, 444, true);
			biphase(presses++ & 1, 1, 888, true);
			for (int i = 1; i < code.length; i++)
				biphase(hex(code[i]), code[i].length() * 4, 444, true);
			padTo(107000);
			return 36000;
		case "LC7464M Panasonic":
			// Kaseikyo (Panasonic): leader 3456/1728 us, 432 us marks, spaces 432/1296, lsb
			// first: the first field gives bytes 1-4 (maker code, device), each further field
			// a byte, then the xor of bytes 3 on; end mark and 74.7 ms gap
			add(true, 3456);
			add(false, 1728);
			long head = hex(code[0]);
			distance(head, 32, false, 432, 432, 1296);
			long check = (head >> 16 ^ head >> 24) & 0xFF;
			for (int i = 1; i < code.length; i++)
			{
				long data = hex(code[i]);
				distance(data, 8, false, 432, 432, 1296);
				check ^= data;
			}
			distance(check, 8, false, 432, 432, 1296);
			add(true, 432);
			add(false, 74736);
			return 37000;
		case "M50560":
			// Mitsubishi M50560 (Proton): leader 8/4 ms, 500 us marks, spaces 500/1500, lsb
			// first: address, end mark, 4 ms sync, command, end mark; 60 ms frame
			add(true, 8000);
			add(false, 4000);
			distance(hex(code[0]), 8, false, 500, 500, 1500);
			add(true, 500);
			add(false, 4000);
			distance(hex(code[1]), 8, false, 500, 500, 1500);
			add(true, 500);
			padTo(60000);
			return 38000;
		case "Victor-C8D8":
			// Victor (JVC) C8D8: leader 8440/4220 us, 525 us marks, spaces 525/1575, lsb first:
			// custom, data, end mark; 59.08 ms frame
			add(true, 8440);
			add(false, 4220);
			distance(hex(code[1]) << 8 | hex(code[0]) & 0xFF, 16, false, 525, 525, 1575);
			add(true, 525);
			padTo(59080);
			return 38000;
		case "KONKA KK-Y261":
			// Konka: leader 3/3 ms, 500 us marks, spaces 1500/2500, msb first: custom, data,
			// then mark, 4 ms, mark, 23 ms
			add(true, 3000);
			add(false, 3000);
			distance(hex(code[0]) << 8 | hex(code[1]) & 0xFF, 16, true, 500, 1500, 2500);
			add(true, 500);
			add(false, 4000);
			add(true, 500);
			add(false, 23000);
			return 38000;
		case "RCA (56K)":
			// RCA: leader 4/4 ms, 500 us marks, spaces 1000/2000, msb first: address:4,
			// command:8, both again inverted; end mark, 64 ms frame
			long rca = (hex(code[0]) & 15) << 8 | hex(code[1]) & 0xFF;
			add(true, 4000);
			add(false, 4000);
			distance(rca << 12 | ~rca & 0xFFF, 24, true, 500, 1000, 2000);
			add(true, 500);
			padTo(64000);
			return 56000;
		case "THOMSON RCT311":
			// Thomson: no leader, 500 us marks, spaces 2000/4500, lsb first: device:4, toggle,
			// function:7, end mark; 80 ms frame
			long thomson = hex(code[0]) & 15 | (presses++ & 1) << 4 | (hex(code[1]) & 127) << 5;
			distance(thomson, 12, false, 500, 2000, 4500);
			add(true, 500);
			padTo(80000);
			return 33000;
		case "M3004/6C LAB1":
		case "LG3004/6C(33K)":
			// Philips RECS-80 (SAA3004/M3004): no leader, msb first: reference 1, toggle,
			// address:3, command:6, end mark. At 38 kHz 158 us marks, spaces 31 and 47 marks
			// long, 45 ms gap; the 33 kHz form has 180 us marks and a 138 ms frame
			boolean slow = type.startsWith("LG");
			int unit = slow ? 180 : 158;
			long recs = 2 | presses++ & 1;
			recs = recs << 9 | (hex(code[0]) & 7) << 6 | hex(code[1]) & 63;
			distance(recs, 11, true, unit, 31 * unit, 47 * unit);
			add(true, unit);
			if (slow)
				padTo(138000);
			else
				add(false, 45000);
			return slow ? 33300 : 38000;
		case "Sharp(IX0773CE)":
			// Sharp: no leader, 264 us marks, spaces 792/1848, lsb first: address:5, command:8,
			// expansion and check bit (expansion 1 when the code leaves them out), end mark,
			// 43.56 ms; then again with command, expansion and check inverted
			long sharp = hex(code[1]);
			if (sharp < 0x100)
				sharp |= 0x100;
			long address = hex(code[0]) & 31;
			distance(address | sharp << 5, 15, false, 264, 792, 1848);
			add(true, 264);
			add(false, 43560);
			distance(address | (~sharp & 0x3FF) << 5, 15, false, 264, 792, 1848);
			add(true, 264);
			add(false, 43560);
			return 38000;
		case "MN6014A/W-C6D6":
			// Matsushita MN6014 C6D6: leader 3.5/3.5 ms, 872 us marks, spaces 872/2616, lsb
			// first: custom:6, data:6, both again inverted; end mark, 104.7 ms frame
			long c6d6 = hex(code[0]) & 63 | (hex(code[1]) & 63) << 6;
			add(true, 3500);
			add(false, 3500);
			distance(c6d6 | (~c6d6 & 0xFFF) << 12, 24, false, 872, 872, 2616);
			add(true, 872);
			padTo(104700);
			return 38000;
		default:
			return 0;
		}
	}

	/**
	 * NEC bit field: every field but the last is custom code, as wide as its digits; the last
	 * is the data byte, sent plain and inverted; then the end mark and a 108 ms frame.
	 */
	private void customAndData(String[] code)
	{
		for (int i = 0; i < code.length - 1; i++)
			distance(hex(code[i]), code[i].length() * 4, false, 560, 560, 1690);
		long data = hex(code[code.length - 1]);
		distance(data, 8, false, 560, 560, 1690);
		distance(~data, 8, false, 560, 560, 1690);
		add(true, 560);
		padTo(108000);
	}

	private static long hex(String field)
	{
		return Long.parseLong(field, 16);
	}

	/** Pulse-distance bits: each bit is a mark, then the space for its value. */
	private void distance(long value, int bits, boolean msbFirst, int mark, int zero, int one)
	{
		for (int i = 0; i < bits; i++)
		{
			long bit = value >> (msbFirst ? bits - 1 - i : i) & 1;
			add(true, mark);
			add(false, bit == 1 ? one : zero);
		}
	}

	/** Bi-phase bits, msb first; oneMarkFirst tells whether a 1 is mark-space or space-mark. */
	private void biphase(long value, int bits, int half, boolean oneMarkFirst)
	{
		for (int i = bits - 1; i >= 0; i--)
		{
			boolean markFirst = ((value >> i & 1) == 1) == oneMarkFirst;
			add(markFirst, half);
			add(!markFirst, half);
		}
	}

	/** Ends the frame with the space that fills it up to frame us, at least 10 ms. */
	private void padTo(int frame)
	{
		add(false, Math.max(frame - elapsed, 10000));
	}

	/** Adds a mark or space, joined to a last one of its kind; a leading space is dropped. */
	private void add(boolean mark, int us)
	{
		if (count == 0 && !mark)
			return;
		if (count > 0 && (count % 2 == 1) == mark)
		{
			buffer[count - 1] += us;
		}
		else
		{
			if (count == buffer.length)
				buffer = Arrays.copyOf(buffer, count * 2);
			buffer[count++] = us;
		}
		elapsed += us;
	}
}
