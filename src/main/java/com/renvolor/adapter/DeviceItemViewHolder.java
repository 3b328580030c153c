/*
 * Caches the single text view of a device list row for reuse.
 */
package com.renvolor.adapter;

import android.widget.TextView;

class DeviceItemViewHolder {
	TextView textView;
}
