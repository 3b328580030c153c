/*
 * When a row's calendar button is tapped, copies that program's title, start and end time and day
 * into the owning ClassifyListView and DeviceSettings. It then opens the owner's clock dialog,
 * whose ClockClickListener schedules the reminder.
 */
package com.renvolor.widget.classifylistview;

import android.view.View;

import com.renvolor.data.DeviceSettings;
import com.renvolor.tv.ProgramEntry;

import org.normelor.lib.aquery.AndQuery;

class CalendarClickListener implements View.OnClickListener {
	
	final ChildViewHolder holder;
	final ProgramEntry model;
	final AndQuery $;
	
	CalendarClickListener(final ChildViewHolder holder,final ProgramEntry model,final AndQuery $){
		this.holder = holder;
		this.model = model;
		this.$ = $;
	}

	@Override
	public void onClick(final View v) {
		holder.adapter.owner.programName = model.getTitle();
		DeviceSettings.setHour(model.getStartHour());
		DeviceSettings.setMinute(model.getStartMinute());
		DeviceSettings.setEndHour(model.getEndHour());
		DeviceSettings.setEndMinute(model.getEndMinute());
		DeviceSettings.setDayOfMonth(model.getDay());
		DeviceSettings.setProgram(model.getTitle());
		// programName, set at the top of this method, is later put into the alarm intent by
		// setWakeUp. The dialog is built on the row's context.
		holder.adapter.owner.showClockDialog($.getContext(), new ClockClickListener(holder.adapter.owner));	
		
	}
}
