/*
 * Binds one ProgramEntry to a child-list row. It fills in the title and a zero-padded start-end
 * time range, and points the calendar button at a CalendarClickListener for that entry.
 */
package com.renvolor.widget.classifylistview;

import com.yidiwpaizhao.remote.R;
import com.renvolor.tv.ProgramEntry;

import org.normelor.lib.aquery.AndQuery;
import org.normelor.lib.base.AndAdapter;

class ChildViewHolder extends AndAdapter.ViewHolder<ProgramEntry> {
	
	final ChildAdapter adapter;
	
	ChildViewHolder(final ChildAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void update(ProgramEntry model, int index, AndQuery $) {
		bind(model, index, $);
	}
	
    public void bind(final ProgramEntry model,final int index,final AndQuery $){
    	$.find(R.id.program_name).text(model.getTitle());
    	// The range is built with the owner's padTwoDigits: start 9:05 and end 10:30 give
    	// "09:05-10:30".
    	$.find(R.id.program_time).text(adapter.owner.padTwoDigits(model.getStartHour())+":"+adapter.owner.padTwoDigits(model.getStartMinute())+
    			"-"+adapter.owner.padTwoDigits(model.getEndHour())+":"+adapter.owner.padTwoDigits(model.getEndMinute()));
    	// A new listener is attached on every bind, so a reused row's button acts on the entry it
    	// currently shows.
    	$.find(R.id.calendar_btn).clicked(new CalendarClickListener(this, model, $));
    }
}
