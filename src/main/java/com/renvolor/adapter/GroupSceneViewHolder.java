/*
 * Caches the name text, arrow image and divider line of one GroupSceneAdapter row.
 */
package com.renvolor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * GroupSceneViewHolder Class
 */
class GroupSceneViewHolder 
{
	TextView nameText;
	ImageView arrow;
	View line;
}
