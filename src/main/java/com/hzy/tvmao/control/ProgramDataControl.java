/*
 * Fetches program details, counters, stills, episode data, a picture link and channel search
 * results over the network. Each public method builds an anonymous BaseControl.CtrlHttpTask from
 * this control, the caller's listener and one task key, then starts it with exec(). The task's
 * doInBackground calls one ObjectDataHelper method and returns its result wrapped in a
 * ControlResponseBean. Only getObjectPicUrl builds that bean from raw JSON instead of a
 * ServletResult. The methods share no mutable state besides the static keys, so they can be called
 * in any order.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.bean.ControlResponseBean;
import com.hzy.tvmao.model.legacy.api.ObjectDataHelper;
import com.hzy.tvmao.model.legacy.api.ServletResult;
import com.kookong.app.data.ChannelData;
import com.kookong.app.data.CompetitionDetailData;
import com.kookong.app.data.DramaDetailData;
import com.kookong.app.data.DramaEpisodeData;
import com.kookong.app.data.MovieDetailData;
import com.kookong.app.data.ObjectCounter;
import com.kookong.app.data.ObjectHeadData;
import com.kookong.app.data.StillsData;
import com.kookong.app.data.TvcolumnDetailData;
import com.kookong.app.data.TvcsectionData;

import org.json.JSONArray;
import org.json.JSONException;

public class ProgramDataControl extends BaseControl {

	/**
	 * Each key is used as the task label by exactly one method below, so renaming a value changes
	 * the label for that request only.
	 */
	public static String TASKKEY_GETDRAMABASEDATA = "getDramaBaseData";
	public static String TASKKEY_GETSPORTSBASEDATA = "getSportsBaseData";
	public static String TASKKEY_GETMOVIEBASEDATA = "getMovieBaseData";
	public static String TASKKEY_GETTVSHOWBASEDATA = "getTvShowBaseData";
	public static String TASKKEY_GETTVSHOWSECTIONDATA = "getTvShowSectionData";
	public static String TASKKEY_GETCOUNTDATA = "getCountData";
	public static String TASKKEY_GETSTILLSDATA = "getStillsData";
	public static String TASKKEY_GETDETAILHEADDATA = "getDetailHeadData";
	public static String TASKKEY_GETDRAMAEPIDATA = "getDramaEpiData";
    public static String TASKKEY_GETSEARCHCHANNELDATAFROMNET = "getSearchChannelDataFromNet";

	public static String TASKKEY_GETOBJECTPICURL = "TASKKEY_GETOBJECTPICURL";

	public void getCountData(final String resId,final short typeId,
			final IControlListener listener) {

		// The anonymous task reads resId, typeId and listener after this method returns, which is
		// why every parameter is declared final.
		final BaseControl.CtrlHttpTask task = new BaseControl.CtrlHttpTask(this,
				listener, ProgramDataControl.TASKKEY_GETCOUNTDATA) {

			@Override
			protected ControlResponseBean doInBackground() {
				ServletResult<ObjectCounter> saCounterVoServletResult = ObjectDataHelper
						.getObjectCounterDataFromNet(resId,typeId);
				// The ServletResult is passed through unchanged; the bean takes it whole rather
				// than splitting out code and data here.
				return new ControlResponseBean(saCounterVoServletResult);
			}

		};
		// The task does nothing until exec() starts it.
		task.exec();
	}

	/**
	 * pTime is not read here, only forwarded as the third argument to the head-data request.
	 */
	public void getDetailHeadData(final String resId,final short typeId,final int pTime,
			final IControlListener listener) {

		final BaseControl.CtrlHttpTask task = new BaseControl.CtrlHttpTask(this,
				listener, ProgramDataControl.TASKKEY_GETDETAILHEADDATA) {

			@Override
			protected ControlResponseBean doInBackground() {
				ServletResult<ObjectHeadData> saCounterVoServletResult = ObjectDataHelper
						.getObjectHeadDataFromNet(resId,typeId,pTime);
				return new ControlResponseBean(saCounterVoServletResult);
			}

		};
		task.exec();
	}

	public void getDramaBaseData(final String dramaId,
			final IControlListener listener) {
		final BaseControl.CtrlHttpTask task = new BaseControl.CtrlHttpTask(this,
				listener, ProgramDataControl.TASKKEY_GETDRAMABASEDATA) {

			@Override
			protected ControlResponseBean doInBackground() {
				ServletResult<DramaDetailData> dramaData = ObjectDataHelper
						.getDramaDetailDataFromNet(dramaId);
				return new ControlResponseBean(dramaData);
			}
		};
		task.exec();
	}

	public void getSportsBaseData(final String sportsId,
			final IControlListener listener) {
		final BaseControl.CtrlHttpTask task = new BaseControl.CtrlHttpTask(this,
				listener, ProgramDataControl.TASKKEY_GETSPORTSBASEDATA) {
			@Override
			protected ControlResponseBean doInBackground() {
				ServletResult<CompetitionDetailData> sportsData = ObjectDataHelper
						.getSportDetailDataFromNet(sportsId);
				return new ControlResponseBean(sportsData);
			}
		};
		task.exec();
	}

	public void getMovieBaseData(final String movieId,
			final IControlListener listener) {
		final BaseControl.CtrlHttpTask task = new BaseControl.CtrlHttpTask(this,
				listener, ProgramDataControl.TASKKEY_GETMOVIEBASEDATA) {
			@Override
			protected ControlResponseBean doInBackground() {
				// Movie requests go through the summary endpoint of the helper, not a detail one,
				// yet are typed as MovieDetailData.
				ServletResult<MovieDetailData> movieData = ObjectDataHelper
						.getMovieSummaryDataFromNet(movieId);
				return new ControlResponseBean(movieData);
			}
		};
		task.exec();
	}

	public void getTVShowBaseData(final String tvshowId,
			final IControlListener listener) {
		final BaseControl.CtrlHttpTask task = new BaseControl.CtrlHttpTask(this,
				listener, ProgramDataControl.TASKKEY_GETTVSHOWBASEDATA) {
			@Override
			protected ControlResponseBean doInBackground() {
				// TV-show base data uses the V2 summary call of the helper.
				ServletResult<TvcolumnDetailData> schoolData = ObjectDataHelper
						.getTvcolumnSummaryV2DataFromNet(tvshowId);
				return new ControlResponseBean(schoolData);
			}
		};
		task.exec();
	}

	public void getTVShowSectionData(final String tvshowId,
			final IControlListener listener) {
		final BaseControl.CtrlHttpTask task = new BaseControl.CtrlHttpTask(this,
				listener, ProgramDataControl.TASKKEY_GETTVSHOWSECTIONDATA) {
			@Override
			protected ControlResponseBean doInBackground() {
				// The second argument is always null from this method, so the section request is
				// made with the show id alone.
				ServletResult<TvcsectionData> schoolData = ObjectDataHelper
						.getTvcsectionDataFromNet(tvshowId,null);
				return new ControlResponseBean(schoolData);
			}
		};
		task.exec();
	}
	
	public void getStillsData(final String resId,final short typeId,
			final IControlListener listener) {
		final BaseControl.CtrlHttpTask task = new BaseControl.CtrlHttpTask(this,
				listener, ProgramDataControl.TASKKEY_GETSTILLSDATA) {
			@Override
			protected ControlResponseBean doInBackground() {
				// The helper takes typeId before resId, the reverse of this method's parameters,
				// and both trailing zeros are fixed for every call.
				ServletResult<StillsData> stillsData = ObjectDataHelper
						.getStillsListFromNet(typeId,resId,0,0);
				return new ControlResponseBean(stillsData);
			}
		};
		task.exec();
	}

	public void getDramaEpiData(final String resId,final int epiNum,
			final IControlListener listener) {
		final BaseControl.CtrlHttpTask task = new BaseControl.CtrlHttpTask(this,
				listener, ProgramDataControl.TASKKEY_GETDRAMAEPIDATA) {
			@Override
			protected ControlResponseBean doInBackground() {
				// epiNum is forwarded unchanged, so whatever numbering the helper expects is the
				// caller's responsibility.
				ServletResult<DramaEpisodeData> dramaEpiData = ObjectDataHelper
						.getDramaEpisodeDataFromNet(resId,epiNum);
				return new ControlResponseBean(dramaEpiData);
			}
		};
		task.exec();
	}

	/**
	 * typeId is a String here, unlike the short used by the other methods, and is passed to
	 * getImageUrl as is.
	 */
	public void getObjectPicUrl(final String typeId, final String resId, final String size,
			final IControlListener listener) {
		final BaseControl.CtrlHttpTask task = new BaseControl.CtrlHttpTask(this,
				listener, ProgramDataControl.TASKKEY_GETOBJECTPICURL) {
			@Override
			protected ControlResponseBean doInBackground() {
				ControlResponseBean controlResponseBean =  null;
				// The reply is read positionally: index 0 holds the status code and index 2 the
				// picture URL, while index 1 is ignored.
				JSONArray jsonArray = ObjectDataHelper.getImageUrl(typeId,resId,size);
				if(jsonArray != null){
					try {
						// For example, a reply of [OK_CODE, x, "u"] gives a bean of (OK_CODE,
						// null, "u"), while any other code at index 0 gives an ERR_CODE bean.
						if(jsonArray.getInt(0) == ServletResult.OK_CODE){
							//成功
							String picUrl = jsonArray.getString(2);
							controlResponseBean = new ControlResponseBean(ServletResult.OK_CODE,null,picUrl);
						}else{
							controlResponseBean = new ControlResponseBean(ServletResult.ERR_CODE);
						}
					}catch (JSONException e){
						controlResponseBean = new ControlResponseBean(ServletResult.ERR_CODE);
					}
				}else{
					// A null reply from the helper is also turned into ERR_CODE, so this method
					// never returns a null bean.
					controlResponseBean = new ControlResponseBean(ServletResult.ERR_CODE);
				}
				return controlResponseBean;
			}
		};
		task.exec();
	}

    public void getSearchChannelDataFromNet(final String keyWords,final IControlListener listener) {
        final BaseControl.CtrlHttpTask task = new BaseControl.CtrlHttpTask(this,
                listener, ProgramDataControl.TASKKEY_GETSEARCHCHANNELDATAFROMNET) {
            @Override
            protected ControlResponseBean doInBackground() {
                // The keywords go to the helper unchanged; empty or null input is not checked
                // here.
                ServletResult<ChannelData> sportsData = ObjectDataHelper
                        .getSearchChannelDataFromNet(keyWords);
                return new ControlResponseBean(sportsData);
            }
        };
        task.exec();
    }
}
