/*
 * Caches the icon, name and last-used text views of one child row.
 */
package com.renvolor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ExpertChildViewHolder {
	ImageView iconImage;
	TextView nameText;
	TextView descText;
}
