/*
 * Compound view holding a group list of category names and a child list of program entries; both
 * are found by id among its children. It also owns the reminder flow. A row tap opens
 * showClockDialog, ClockClickListener records the chosen lead time, and setWakeUp registers an
 * AlarmManager broadcast to AlarmReceiver. The package-private fields programName, dialog and
 * selectedView are state shared with those listeners. The lists exist only after setGroupList and
 * setChildList have looked them up, so listener setters called earlier have no effect.
 */
package com.renvolor.widget.classifylistview;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.yidiwpaizhao.remote.R;
import com.renvolor.data.DeviceSettings;
import com.renvolor.service.AlarmReceiver;
import com.renvolor.tv.ProgramEntry;

import java.util.Calendar;
import java.util.List;

import org.normelor.lib.base.BaseAdapter;
import org.normelor.lib.util.AppUtil;
import org.normelor.lib.util.SystemOut;

public class ClassifyListView extends RelativeLayout {
    private Context context;
	private ListView groupList;
	private ListView childList;
	private Calendar calendar;
	private BaseAdapter<ProgramEntry> childAdapter; 
	
	/**
	 * Program title copied in by CalendarClickListener and sent as the "programName" extra of the
	 * next alarm.
	 */
	String programName = null;
	/**
	 * The most recent clock dialog, kept so ClockClickListener can cancel it after OK.
	 */
	Dialog dialog ;
	/**
	 * The lead-time option currently highlighted; showClockDialog preselects clock_set1, so OK
	 * always finds a selection.
	 */
	View selectedView;

	
	private void initCalendar() {
		calendar = Calendar.getInstance();
	}	

	public ClassifyListView(final Context context) {
		super(context);
		this.context = context;
		initCalendar();
	}

	public ClassifyListView(final Context context,final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;	
		initCalendar();
	}

	public ClassifyListView(final Context context,final AttributeSet attrs,final int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;	
		initCalendar();
	}
	
	/**
	 * Pads only 0 to 9 with a leading zero: 7 gives "07", 12 gives "12", -3 gives "-3".
	 */
	final String padTwoDigits(final int num) {
        return (num >= 0 && num < 10) ? "0" + num : num + "";
    }
	
 	/**
 	 * Schedules an alarm for the day of month, hour and minute of the settings, set fore minutes
 	 * earlier.
 	 */
 	final void setWakeUp(DeviceSettings settings) {
 		SystemOut.print("---------"+settings.getHour()+"-"+settings.getMinute());
 		// Starts from now so that year and month come from the current date, and only day, hour
 		// and minute are replaced.
 		calendar.setTimeInMillis(System.currentTimeMillis());
 		int count = calendar.get(Calendar.DAY_OF_MONTH);
 		calendar.set(Calendar.DAY_OF_MONTH, settings.getDayOfMonth());
 		calendar.set(Calendar.HOUR_OF_DAY, settings.getHour());
 		calendar.set(Calendar.MINUTE, settings.getMinute());
 		calendar.set(Calendar.SECOND, 0);
 		calendar.set(Calendar.MILLISECOND, 0);
 		long time = 0;
 		// Example: today is the 20th and the program is on the 5th, so the alarm goes to the 5th
 		// of next month; a program on the 20th stays in this month even if its hour is past.
 		if(settings.getDayOfMonth() >= count){
 			// getForeMinutes is a lead time in minutes: 10 moves the alarm 600,000 ms earlier.
 			time = calendar.getTimeInMillis()- 60*1000*settings.getForeMinutes();
 		}else{
 			// the program day has already passed this month, so move on to the next month
 			calendar.add(Calendar.MONTH, 1);
 			time = calendar.getTimeInMillis()- 60*1000*settings.getForeMinutes();
 		}

 		SystemOut.print("------ time---"+time);
 		Intent intent = new Intent(context, AlarmReceiver.class);
 		intent.putExtra("programName",programName);
 		// time is in milliseconds, so time/10000 counts 10-second units and %100 keeps an id from
 		// 0 to 99. Alarms whose times give the same id share a PendingIntent request code.
 		int id = (int)(time/10000%100);
 		intent.putExtra("id", id);
 		SystemOut.print("------ id---"+id);
 		// FLAG_UPDATE_CURRENT makes a matching PendingIntent take the new extras, and
 		// AlarmManager.set with that same PendingIntent replaces its earlier alarm.
 		PendingIntent sender = PendingIntent.getBroadcast(context, id,
        intent,PendingIntent.FLAG_UPDATE_CURRENT);  
 		
 		 AlarmManager am;  
         am =(AlarmManager)context.getSystemService(context.ALARM_SERVICE);  
        // 设置闹钟
         am.set(AlarmManager.RTC_WAKEUP, time, sender);
         Log.v("time",time+"");
	}
	
	 /**
	  * 滚动子列表到指定项
	  * @param int$index
	  */
	public void scrollToChild(final int index) {
		
		// Does nothing until setChildList has found the child list.
		if (childList != null) {
			childList.smoothScrollToPositionFromTop(index, 0);
		}
	}

	 /**
	  * 设置group列表选择
	  * @param int$pos
	  * @param boolean$state
	  */
	public void setGroupChecked(final int pos, final boolean state) {
		// groupList is set by setGroupList, so that must run first.
		groupList.setItemChecked(pos, state);
	}
	
	 /**
	  * 显示时钟对话框
	  * @param Context$context
	  * @param ClockClickListener$listener
	  */
	public void showClockDialog(final Context context,final ClockClickListener listener){
		// Each call builds a new dialog; the previous one is only replaced in the dialog field.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setWindowAnimations(R.style.dialog_headset_animstyle);
		dialog.setContentView(R.layout.dialog_clock_dialog);
		this.dialog = dialog;
		dialog.show();
		
		// Window attributes are changed after show(): full screen width and pinned to the top with
		// no decor padding.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = AppUtil.getScreenWidth(context);
		lp.gravity = Gravity.TOP;
		dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		dialog.getWindow().setAttributes(lp);

		dialog.setOnDismissListener(new DismissListener(this));
		
		// clock_set1 starts activated; ClockClickListener moves the activation as other options
		// are tapped.
		selectedView = dialog.findViewById(R.id.clock_set1);
		selectedView.setActivated(true);
		dialog.findViewById(R.id.clock_set1).setOnClickListener(listener);
		dialog.findViewById(R.id.clock_set2).setOnClickListener(listener);
		dialog.findViewById(R.id.clock_set3).setOnClickListener(listener);
		dialog.findViewById(R.id.ok_btn).setOnClickListener(listener);
		
	}
	
	/**
	 * 设置子列表数据
	 * @param List<ProgramEntry>$data
	 */
	public void setChildList(final List<ProgramEntry> data) {
		// Null or empty data returns early, leaving the rows already shown.
		if (data == null || data.size() == 0) {
			return;
		}
		// The list and adapter are created once, on the first non-empty call; later calls only
		// swap items.
		if (childList == null) {
			childList = (ListView)this.findViewById(R.id.program_child_list);
			// The cast requires the view's context to be an Activity.
			childAdapter = new ChildAdapter(this, (Activity)context,R.layout.item_classity_child);
			childList.setAdapter(childAdapter);
		} 
		if (childAdapter != null) {
			childAdapter.setItems(data);
		}	
	
	}
	
	 /**
	  * 设置group列表数据
	  * @param List<String>$data
	  */
	public void setGroupList(final List<String> data) {
		if (data == null ||data.size() ==0) {
			return;
		}
		if (groupList == null) {
			groupList = (ListView) this.findViewById(R.id.program_group_list);
		}
		// A new ArrayAdapter is set on every call, and item 0 is then checked in single-choice
		// mode, so the first group starts selected.
		groupList.setAdapter(new ArrayAdapter<String>(context, R.layout.item_classity_group,data));
		groupList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		groupList.setSelected(true);
		groupList.setSelection(0);
		groupList.setItemChecked(0, true);
	}

	/**
	 * 设置child列表项点击事件
	 * @param OnItemClickListener
	 */
	public void setOnChildItemClickListener(AdapterView.OnItemClickListener i) {
		// Call after setChildList, otherwise the listener is dropped.
		if (childList != null) {
			childList.setOnItemClickListener(i);
		}
	}
	
	/**
	 * Same order rule as the item listener: without a child list the scroll listener is ignored.
	 */
	public void setOnChildScrollListener(AbsListView.OnScrollListener l) {
		if (childList != null) {
			childList.setOnScrollListener(l);
		}
	}
		
	
	/**
	 * 设置group列表项点击事件
	 * @param AdapterView$.OnItemClickListener
	 */
	public void setOnGroupItemClickListener(AdapterView.OnItemClickListener i) {
		// Requires setGroupList to have run first.
		if (groupList != null) {
			groupList.setOnItemClickListener(i);
		}
	}

}
