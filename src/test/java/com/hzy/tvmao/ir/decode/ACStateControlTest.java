/*
 * Builds an ACStateControl from a map of numbered IR fields through updateAllModel. It checks how
 * the current mode answers setting and stepping the temperature, which modes can be chosen, and
 * the up-down direction type.
 */
package com.hzy.tvmao.ir.decode;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

/**
 * The mode and temperature rules that a remote's fields 1501..1505 set for each mode (plain JUnit:
 * the state classes need no Android runtime).
 */
public class ACStateControlTest {

	/** fields as "id:value" */
	private static ACStateControl control(String... fields) {
		HashMap<Integer, String> irs = new HashMap<Integer, String>();
		for (String field : fields) {
			// "1501:T&16,17,30" becomes key 1501 and value "T&16,17,30"; the id must be exactly
			// four digits followed by one separator character.
			irs.put(Integer.valueOf(field.substring(0, 4)), field.substring(5));
		}
		ACStateControl control = new ACStateControl();
		control.updateAllModel(irs);
		return control;
	}

	@Test
	public void temperatureStaysWithinTheModesOwnValues() {
		ACStates cool = control("1501:T&16,17,30").getACCurModel();
		assertEquals(-1, cool.setTemperature(17));
		assertEquals(1, cool.setTemperature(29));
		assertEquals(29, cool.addTmpState());
		assertEquals(1, cool.setTemperature(18));
		assertEquals(18, cool.decTmpState());
		assertEquals(19, cool.addTmpState());
	}

	@Test
	public void modeWithFixedTemperatureTakesNone() {
		ACStateControl control = control("1504:T");
		assertEquals(1, control.changeToTargetModel(3));
		assertEquals(-1, control.getACCurModel().getTempState());
		assertEquals(0, control.getACCurModel().setTemperature(25));
	}

	@Test
	public void modeTheRemoteLacksIsSkippedAndCannotBeChosen() {
		ACStateControl control = control("1502:NA");
		// Choosing mode 1 is refused with -1, the current mode stays 0, and the next mode change
		// goes to 2, passing over 1.
		assertEquals(-1, control.changeToTargetModel(1));
		assertEquals(0, control.getACCurModel().getModeState());
		assertEquals(2, control.changeACModel());
	}

	@Test
	public void modeWhoseSpeedsAreAllDroppedKeepsItsLaterRules() {
		// Both fields start with an S rule, yet the T rule after it still decides the temperature
		// results.
		assertEquals(-1, control("1501:S&0,1,2,3|T&16").getACCurModel().setTemperature(16));
		assertEquals(-1, control("1501:S&0,1,2,3|T").getACCurModel().getTempState());
	}

	@Test
	public void directionsWithoutAnExactZeroAreFixedOnly() {
		assertEquals(ACStateControl.UDWindDirectType.UDDIRECT_ONLY_FIX, control("1506:1,10").getCurUDDirectType());
	}
}
