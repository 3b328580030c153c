/*
 * Caches the layout, name, time and icon views of one AlarmListAdapter row, along with the adapter
 * that built it.
 */
package com.renvolor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * AlarmViewHolder Class
 */
public final class AlarmViewHolder
{
	final AlarmListAdapter adapter;
	RelativeLayout layout;
	TextView nameText;
	TextView timeText;
	ImageView icon ;	
	
	public AlarmViewHolder(AlarmListAdapter a)
	{
		this.adapter = a;
	}
}
