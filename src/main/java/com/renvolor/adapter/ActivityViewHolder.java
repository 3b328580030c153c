/*
 * Caches the icon, title and description views of one ActivityAdapter row, along with the adapter
 * that built it.
 */
package com.renvolor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ActivityViewHolder Class
 */
class ActivityViewHolder 
{
	final ActivityAdapter adapter;
	
	ImageView icon;
	TextView nameText;
	TextView descText;	
	
	ActivityViewHolder(ActivityAdapter a)
	{
		adapter = a;
	}
}
