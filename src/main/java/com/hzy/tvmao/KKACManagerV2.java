package com.hzy.tvmao;

import android.util.Base64;

import com.hzy.tvmao.ir.decode.ACStateControl;
import com.hzy.tvmao.ir.decode.ACStates;
import com.hzy.tvmao.ir.encode.CodeHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * One air conditioner: its state (an ACStateControl built from the remote's IR fields) and the IR
 * frame for the last change of that state, computed by CodeHelper. Power state 1 means off.
 */
public class KKACManagerV2 {

	private ACStateControl acState = new ACStateControl();
	private int remoteId;
	private HashMap<Integer, String> irData;
	private CodeHelper codeHelper;
	/**
	 * Power, mode, temperature, wind speed and direction the last frame was computed for.
	 */
	private int[] sentState;

	public void initIRData(String remoteId, HashMap<Integer, String> irData) {
		initIRData(Integer.parseInt(remoteId), irData);
	}

	/**
	 * Starts from the remote's default state, powered off.
	 */
	public void initIRData(int remoteId, HashMap<Integer, String> irData) {
		onPause();
		this.remoteId = remoteId;
		this.irData = irData;
		acState = new ACStateControl();
		acState.updateAllModel(irData);
		codeHelper = new CodeHelper(remoteId, irData);
		sentState = currentState();
	}

	public ACStates getCurrentACModel() {
		return acState.getACCurModel();
	}

	public ACStateControl getAcStateV2() {
		return acState;
	}

	public int getPowerState() {
		return acState.getPowerState();
	}

	public int changePowerState() {
		return acState.changePowerState();
	}

	public void setPowerState(int powerState) {
		acState.setPowerState(powerState);
	}

	public int changeACModel() {
		return acState.changeACModel();
	}

	public String getACStateV2InString() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(acState);
			out.close();
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Restores a state saved by getACStateV2InString. Null or empty text keeps the current state.
	 */
	public void setACStateV2FromString(String text) {
		if (text == null || text.length() == 0) {
			return;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
			acState = (ACStateControl) in.readObject();
			in.close();
			sentState = currentState();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The frame of getACIRPatternIntArray as comma-separated durations, without marking it sent.
	 */
	public String getACIRPattern() {
		int[] pattern = computePattern();
		if (pattern == null) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < pattern.length; i++) {
			text.append(i > 0 ? "," : "").append(pattern[i]);
		}
		return text.toString();
	}

	/**
	 * Durations in microseconds, mark first, of the frame for the change since the last frame:
	 * mode, temperature, wind speed and direction come before power. Null when nothing changed or
	 * the remote has no frame for it.
	 */
	public int[] getACIRPatternIntArray() {
		int[] pattern = computePattern();
		sentState = currentState();
		return pattern;
	}

	private int[] currentState() {
		ACStates model = acState.getACCurModel();
		return new int[] { acState.getPowerState(), model.getModeState(), model.getTempState(),
				model.getWindSpeedState(), model.getWindDirectState() };
	}

	private int[] computePattern() {
		if (codeHelper == null) {
			return null;
		}
		int[] state = currentState();
		int functionId;
		if (state[1] != sentState[1]) {
			functionId = 2;
		} else if (state[2] != sentState[2]) {
			functionId = state[2] > sentState[2] ? 3 : 4;
		} else if (state[3] != sentState[3]) {
			functionId = 5;
		} else if (state[4] != sentState[4]) {
			functionId = 6;
		} else if (state[0] != sentState[0]) {
			functionId = 1;
		} else {
			return null;
		}
		int[][] frames = codeHelper.getWaveCodes(state[0], state[1], state[2], state[3], 0, state[4], functionId, null);
		int length = 0;
		for (int[] frame : frames) {
			length += frame.length;
		}
		if (length == 0) {
			return null;
		}
		int[] pattern = new int[length];
		length = 0;
		for (int[] frame : frames) {
			System.arraycopy(frame, 0, pattern, length, frame.length);
			length += frame.length;
		}
		return pattern;
	}

	public void onPause() {
		if (codeHelper != null) {
			codeHelper.release();
			codeHelper = null;
		}
	}

	public void onResume() {
		if (codeHelper == null && irData != null) {
			codeHelper = new CodeHelper(remoteId, irData);
		}
	}
}
