/*
 * Supplies a grid of device types to choose from, each cell an icon and a label taken from two
 * parallel resource-id arrays. Which types appear is decided once in the constructor, from the
 * showAll argument and the static RemoteRegistry.busy flag. getCount, getItem and getView then all
 * index those arrays.
 */
package com.renvolor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;

public class DeviceTypeAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private int[] typeLabels = null;
	private int[] typeIcons = null;

	public DeviceTypeAdapter(Context context, boolean showAll)
	{
		if (showAll)
		{
			// The flag is read only here, so changing it later does not change an existing
			// adapter. With busy set there are 8 types, otherwise 4, and showAll false gives 3.
			if (RemoteRegistry.busy)
			{
				typeLabels = new int[] { R.string.device_tv,
						R.string.device_ac, R.string.device_cable,
						R.string.device_box, R.string.device_dvd,
						R.string.device_projector, 
						R.string.device_receiver,
						R.string.device_fan};

				// Order must match typeLabels entry by entry, since getView reads both arrays at
				// the same index.
				typeIcons = new int[] { R.drawable.selector_choose_tv,
						R.drawable.selector_choose_air,
						R.drawable.selector_choose_stb,
						R.drawable.selector_choose_box,
						R.drawable.selector_choose_dvd,
						R.drawable.selector_choose_projector,
						R.drawable.selector_choose_cable,
						R.drawable.selector_choose_fan};
			} 
			else
			{
				typeLabels = new int[] { R.string.device_tv,
						R.string.device_cable, R.string.device_box,
						R.string.device_dvd };

				typeIcons = new int[] { R.drawable.selector_choose_tv,
						R.drawable.selector_choose_stb,
						R.drawable.selector_choose_box,
						R.drawable.selector_choose_dvd };
			}
		} 
		else
		{
			typeLabels = new int[] { R.string.activity_tv_title,
					R.string.activity_dvd_title, R.string.activity_box_title };

			typeIcons = new int[] { R.drawable.selector_choose_tv,
					R.drawable.selector_choose_dvd,
					R.drawable.selector_choose_box };
		}

		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return typeLabels.length;
	}

	@Override
	public Object getItem(int pos)
	{
		// Returns the label string id for the position.
		return typeLabels[pos];
	}

	@Override
	public long getItemId(int pos)
	{
		return pos;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int pos, View convertView, ViewGroup parent)
	{
		DeviceTypeViewHolder holder = null;

		// A new cell stores its holder in its tag, so a recycled cell reuses the looked-up views.
		if (convertView == null)
		{
			holder = new DeviceTypeViewHolder();
			convertView = inflater.inflate(R.layout.item_gridview_device, null);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.item_image);
			holder.labelText = (TextView) convertView.findViewById(R.id.item_text);

			convertView.setTag(holder);
		} 
		else
		{
			holder = (DeviceTypeViewHolder) convertView.getTag();
		}

		holder.iconImage.setImageResource(typeIcons[pos]);
		holder.labelText.setText(typeLabels[pos]);

		return convertView;
	}

}
