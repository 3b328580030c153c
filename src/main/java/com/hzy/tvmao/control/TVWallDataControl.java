/*
 * Fetches a lineup's program list on a background task and converts it into the form the TV wall
 * screen shows. getTVWallProgramData queries by lineup id with no category. It turns the
 * ProgramData result into UIProgramData through TVWallDataUtils before handing code, message and
 * converted data on. The shared instance comes from i().
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.bean.ControlResponseBean;
import com.hzy.tvmao.model.legacy.api.ObjectDataHelper;
import com.hzy.tvmao.model.legacy.api.ServletResult;
import com.hzy.tvmao.model.legacy.api.TVWallDataUtils;
import com.hzy.tvmao.model.legacy.api.data.UIProgramData;
import com.kookong.app.data.ProgramData;

/**
 * 获取TV版电视界面数据
 * 
 */
public class TVWallDataControl extends BaseControl {

	public static TVWallDataControl sTvWallDataControl;
	/**
	 * The task key is static but not final, so any code may reassign it.
	 */
	public static String TASKKEY_GETPROGRAMDATA = "getProgramData";

	public static TVWallDataControl i() {
		if (sTvWallDataControl == null) {
			sTvWallDataControl = new TVWallDataControl();
		}
		return sTvWallDataControl;
	}
	
	/**
	 * 获取节目单uidata
	 * @param lineupId
	 * @param time
	 * @param listener
	 */
	public void getTVWallProgramData(final int lineupId, final String time,
			IControlListener listener) {
		new CtrlHttpTask(TVWallDataControl.this, listener,
				TASKKEY_GETPROGRAMDATA) {
			@Override
			protected ControlResponseBean doInBackground() {
				// This is the same lineup query that SDKControl uses, here always with a null
				// category.
				ServletResult servletResult = ObjectDataHelper
                        .getProgramDataFromNetByLineupId(lineupId + "", time, null);
				// The listener receives the converted UIProgramData, never the raw ProgramData.
				UIProgramData uiProgramData = TVWallDataUtils
						.getUiProgramDatas((ProgramData) servletResult.data);
				return new ControlResponseBean(servletResult.respCode,
						servletResult.respMsg, uiProgramData);
			}
		}.exec();
	}

}
