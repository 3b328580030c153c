/*
 * Caches the row layout, number, name, program, logo and list-button views of one
 * ChannelExpandableAdapter child row, along with the adapter that built it.
 */
package com.renvolor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ChannelViewHolder Class
 */
class ChannelViewHolder 
{
	final ChannelExpandableAdapter adapter;
	RelativeLayout root;
	TextView collectId;	
	TextView channelName;
    TextView programName;
    TextView programTime;
    ImageView logo;
    ImageView listButton;

	ChannelViewHolder(ChannelExpandableAdapter a)
	{
		adapter = a;
	}
}
