/*
 * Shows a list of input sources, one text row per entry, read straight from the list passed to the
 * constructor. Because every call reads that same list, changes made to it appear after a data-set
 * refresh.
 */
package com.renvolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.data.InputSource;

import java.util.List;

public class DeviceListAdapter	extends BaseAdapter  
{
	private Context context;
	private List<InputSource> devices;
	
	public DeviceListAdapter(Context context, List<InputSource> devices) 
	{
		this.context = context;
		this.devices = devices;
	}
	
	@Override
	public int getCount()
	{
		return devices.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return devices.get(position);
	}
	
	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override  
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		DeviceItemViewHolder holder = null;
		
		if (convertView == null) 
		{
			// 初始化视图
			convertView = LayoutInflater.from(context).
					inflate(R.layout.group_item_view, null);
			holder = new DeviceItemViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.groupItem);
			
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (DeviceItemViewHolder) convertView.getTag();
		}

		InputSource rmtDevice = devices.get(position);
		// Key and display name are joined with no separator, so the key "3" and the name "Box"
		// show as "3Box".
		holder.textView.setText(rmtDevice.getKey() + rmtDevice.getDisplayName());
	
		return convertView;
	}

}
