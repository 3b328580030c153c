/*
 * Caches the single text view of a GroupItemAdapter row.
 */
package com.renvolor.adapter;

import android.widget.TextView;

/**
 * GroupItemViewHolder Class
 */
class GroupItemViewHolder 
{
	TextView nameText;
}
