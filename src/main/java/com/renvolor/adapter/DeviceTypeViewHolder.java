/*
 * Caches the icon and label views of a device type grid cell.
 */
package com.renvolor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceTypeViewHolder {
	ImageView iconImage;
	TextView labelText;
}
