/*
 * Caches the title text view of one ChannelExpandableAdapter group row, along with the adapter
 * that built it.
 */
package com.renvolor.adapter;

import android.widget.TextView;

/**
 * GroupViewHolder Class
 */
class GroupViewHolder 
{
	final ChannelExpandableAdapter adapter;
	TextView titleText;
	
	GroupViewHolder(ChannelExpandableAdapter a)
	{
		adapter = a;
	}
}
