/*
 * Shows the upcoming programs of the channel last selected in ChannelExpandableAdapter, grouped by
 * day under a today heading and weekday headings. The channel's number, logo, name and first
 * upcoming program appear at the top. initValue loads the programs, counts the days they span with
 * daysBetween, and builds one heading per day before passing headings and programs to the list
 * view.
 */
package com.renvolor.tv;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.adapter.ChannelExpandableAdapter;
import com.renvolor.app.AppStorage;
import com.renvolor.data.DeviceSettings;
import com.renvolor.widget.classifylistview.ClassifyListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.normelor.lib.base.BaseActivity;

public class TvProgramActivity extends BaseActivity implements View.OnClickListener {
	private  TextView channelAddView;
	ClassifyListView programList;

	public static int DAYS_IN_MONTH[] = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
			30, 31 };

	private Channel channel = null;
	private List<String> groupNames = new ArrayList<String>();

	List<ProgramEntry> programs = new ArrayList<ProgramEntry>();
	private ProgressBar progressBar;
	@Override
	public int contentView() {
		return R.layout.device_tv_programs;
	}

	@Override
	public void findViewsById() {
		channelAddView = (TextView)findViewById(R.id.channel_add);
		programList = (ClassifyListView) findViewById(R.id.program_list);
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_btn).setOnClickListener(this);
		programList.setOnChildScrollListener(new ProgramScrollListener(this));
		programList.setOnGroupItemClickListener(new ProgramItemClickListener(this));
	}

	@Override
	public void initValue() {
		if (RemoteRegistry.hardwareController.isReversePortrait()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		}
		
		// Reads a static field, so a channel must already have been selected in the adapter before
		// this screen starts. loadPrograms then replaces that channel's program list.
		channel = ChannelExpandableAdapter.selectedChannel;
		channel.loadPrograms();
		programs = channel.getUpcomingPrograms();
		DeviceSettings.setChannel(channel.getName());
		Context context = this;
		int count = 1;
		if (programs.size() > 0) {
			Log.e("programListSize", "" + programs.size());
			count = daysBetween(programs.get(0),
					programs.get(programs.size() - 1));
		}

		String[] daysNames = { getString(R.string.sunday),
				getString(R.string.monday), getString(R.string.tuesday),
				getString(R.string.wednesday), getString(R.string.thursday),
				getString(R.string.friday), getString(R.string.saturday) };
		// Calendar counts Sunday as 1, so subtracting 1 indexes daysNames. On a Wednesday first is
		// 3, and with count 3 the headings are today, Thursday and Friday.
		int first = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		groupNames.add(context.getString(R.string.today));
		for (int i = 1; i <= count - 1; i++)
			groupNames.add(daysNames[(first + i) % 7]);

		programList.setGroupList(groupNames);
		programList.setChildList(programs);
		((TextView) findViewById(R.id.channel_add)).setText(padToThreeDigits(String .valueOf(channel.getNumber())));
		ImageView channelIcon = (ImageView) findViewById(R.id.channel_icon);
		aq.id(channelIcon).image(AppStorage.logosDirSlash+channel.getBaseName());

		((TextView) findViewById(R.id.channel_name)).setText(channel.getName());
		
		
		TextView programTime  = (TextView)findViewById(R.id.cur_program_time);
		TextView programName =(TextView) findViewById(R.id.cur_program_name);
		// The first entry is the earliest-loaded program that has not yet ended.
		if(programs!=null&&programs.size()>0){
			ProgramEntry program = programs.get(0);
			programTime.setText(formatTwoDigits(program.getStartHour())+":"+formatTwoDigits(program.getStartMinute())+
					"-"+formatTwoDigits(program.getEndHour())+":"+formatTwoDigits(program.getEndMinute()));
			programName.setText(program.getTitle());
		}
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if(extras!=null){
			// Without an isAdded extra, added stays false.
			added=extras.getBoolean("isAdded");
			
		}
		
		channelAddView.setActivated(added);
		
	}

	private boolean  added;
	
	/**
	 * "5" becomes "005" and "42" becomes "042"; longer strings pass through unchanged.
	 */
	private String padToThreeDigits(String channelNumber) {
		if(channelNumber.length() == 1)
			channelNumber = "00"+channelNumber;
		else if( channelNumber.length() == 2)		
			channelNumber = "0"+channelNumber;
		return channelNumber;
	}

	/**
	 * 7 becomes "07", and 10 or more is left as is.
	 */
	private String formatTwoDigits(int time) {
		String timeFormat="";
		if(time>=10)timeFormat+=time;
		else timeFormat+="0"+time;
		return timeFormat;
	}

	/**
	 * Counts calendar days from p1 to p2 inclusively, so days 12 and 14 give 3. When p2's day
	 * number is lower, the length of p1's month is added, so day 30 to day 2 in a 30-day month
	 * gives -27+30=3. DAYS_IN_MONTH always gives February 28 days.
	 */
	final int daysBetween(ProgramEntry p1, ProgramEntry p2) {
		int d =  p2.getDay() - p1.getDay()+1;
		if (d < 0) {
			int month = p1.getMonth();
			d += DAYS_IN_MONTH[month - 1];
		}
		return d;
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;

		default:
			break;
		}

	}
	
	
}
