package com.hzy.tvmao.control;

import com.hzy.tvmao.common.SpKeys;
import com.hzy.tvmao.utils.DataStoreUtil;

/**
 * The user's channel lineup: its id is kept in the layer's preferences.
 */
public class LineupControl extends BaseControl {
	private static LineupControl sLineupControl;

	public static LineupControl i() {
		if (sLineupControl == null) {
			sLineupControl = new LineupControl();
		}
		return sLineupControl;
	}

	/** 0 while no lineup was chosen. */
	public int getCurrentLineupId() {
		try {
			return Integer.parseInt(DataStoreUtil.i().getString(SpKeys.KEY_CURRENT_LINEUP_ID, "0"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
