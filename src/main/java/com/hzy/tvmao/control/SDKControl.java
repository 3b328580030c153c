/*
 * Runs program-listing queries off the calling thread. Each public method builds an anonymous
 * CtrlHttpTask carrying the listener and a task key. The task's doInBackground calls
 * ObjectDataHelper and wraps the ServletResult's code, message and data in a ControlResponseBean.
 * The task is then started with exec(). Callers reach the shared instance through i().
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.bean.ControlResponseBean;
import com.hzy.tvmao.model.legacy.api.Epgs;
import com.hzy.tvmao.model.legacy.api.ObjectDataHelper;
import com.hzy.tvmao.model.legacy.api.ServletResult;
import com.hzy.tvmao.model.legacy.api.data.EPGProgramData;
import com.kookong.app.data.PlayingTimeData;

/**
 * 查询数据，联网
 */
public class SDKControl extends BaseControl {
	/**
	 * Holds the instance that i() returns; it stays null until the first call.
	 */
	public static SDKControl mZTESDKControl;
	public static final String TASK_GETPROGRAMS = "task_getprograms";
	public static final String TASK_GETPROGRAMGUIDE = "task_getprogramguide";
	/**
	 * This key is shared by getPrograms, getUiProgramData and searchProgram, so a listener that
	 * switches on the key gets the same value from all three.
	 */
	public static final String TASK_SEARCHCHANNEL = "task_searchchannel";
    public static final String TASK_SEARCHWEEK_PROGRAM = "task_searchweek_program";

	/**
	 * Creates the instance on the first call, then returns that same object on every later call.
	 */
	public static SDKControl i() {
		if (mZTESDKControl == null) {
			mZTESDKControl = new SDKControl();
		}
		return mZTESDKControl;
	}

    /**
     * 获取一条频道的一周节目单
     * @param channelId
     * @param country_code
     * @param day
     * @param listener
     */
    public void searchWeekProgram(final int channelId, final String country_code, final int day, IControlListener listener) {
        // The parameters are final so that the anonymous task can read them when doInBackground
        // runs.
        new CtrlHttpTask(SDKControl.this, listener, TASK_SEARCHWEEK_PROGRAM) {
            @Override
            protected ControlResponseBean doInBackground() {
                // The result's data object is passed to the listener as it came back, with no cast
                // or conversion.
                ServletResult servletResult = ObjectDataHelper.getProgramFromNet(channelId, country_code, day);
                return new ControlResponseBean(servletResult.respCode, servletResult.respMsg, servletResult.data);
            }
        }.exec();
    }

	/**
	 * No comment on this method explains isHd or the time strings; they go to getChannelGuide
	 * unchanged.
	 */
	public void getProgramGuide(final int channelId, final int isHd, final String startTime,
			final String endTime, IControlListener listener) {
		new CtrlHttpTask(SDKControl.this, listener, TASK_GETPROGRAMGUIDE) {
			@Override
			protected ControlResponseBean doInBackground() {
				ServletResult servletResult = ObjectDataHelper.getChannelGuide(
                        channelId, isHd, startTime, endTime);
				return new ControlResponseBean(servletResult.respCode, servletResult.respMsg,
						servletResult.data);
			}
		}.exec();
	}

    /**
     * 获取服务器的所有节目单
     * @param lineupId
     * @param time
     * @param catId
     * @param listener
     */
    public void getPrograms(final int lineupId, final String time,
                            final String catId, IControlListener listener) {
        new CtrlHttpTask(SDKControl.this, listener, TASK_SEARCHCHANNEL) {
            @Override
            protected ControlResponseBean doInBackground() {
                // The int lineup id is turned into a string by concatenation, so 42 is sent as
                // "42".
                ServletResult servletResult = ObjectDataHelper
                        .getProgramDataFromNetByLineupId(lineupId + "",time, catId);
                return new ControlResponseBean(servletResult.respCode, servletResult.respMsg,
                        servletResult.data);
            }
        }.exec();
    }

    /**
     * 获取UI上显示的节目单
     * @param currentPlayChannel
     * @param time
     * @param listener
     */
    public void getUiProgramData(final String currentPlayChannel, final String time, IControlListener listener) {
        new CtrlHttpTask(SDKControl.this, listener, TASK_SEARCHCHANNEL) {
            @Override
            protected ControlResponseBean doInBackground() {
                // The lineup id is read from LineupControl when the task runs, not when this
                // method is called, and the category is passed as null.
                ServletResult servletResult = ObjectDataHelper
                        .getProgramDataFromNetByLineupId(LineupControl.i().getCurrentLineupId()+"",time,null);
                return new ControlResponseBean(servletResult.respCode, servletResult.respMsg,
                        servletResult.data);
            }
        }.exec();
    }

	
	/**
	 * 查找节目
	 * @param programId
	 * @param typeId
	 * @param listener
	 */
	public void searchProgram(final String programId, final short typeId, IControlListener listener) {
		new CtrlHttpTask(SDKControl.this, listener, TASK_SEARCHCHANNEL) {
			@Override
			protected ControlResponseBean doInBackground() {
				// The fixed 0 and 5 go to getPlayingTimeDataFromNet as they are; programId and
				// typeId come from the caller.
				ServletResult servletResult = ObjectDataHelper
                        .getPlayingTimeDataFromNet(typeId, programId, 0, 5);
				EPGProgramData epgProgramData = new EPGProgramData();
				
				// data is cast to PlayingTimeData, and Epgs.filterEpgs fills the new
				// EPGProgramData from its tvs list. The listener gets this EPGProgramData rather
				// than the raw data.
				Epgs.filterEpgs(((PlayingTimeData)servletResult.data).tvs, epgProgramData);
				return new ControlResponseBean(servletResult.respCode, servletResult.respMsg,
						epgProgramData);
			}
		}.exec();
	}
}
