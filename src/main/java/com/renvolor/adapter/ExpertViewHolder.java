/*
 * Caches the source image, add image and name views of one ExpertGridAdapter cell, along with the
 * adapter that built it.
 */
package com.renvolor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ExpertViewHolder Class
 */
class ExpertViewHolder 
{
	final ExpertGridAdapter adapter;
	
	ImageView image;
	ImageView addImage;
	TextView text;	
	
	ExpertViewHolder(ExpertGridAdapter a)
	{
		adapter = a;
	}
}
