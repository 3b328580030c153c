/*
 * Shows a list of strings, one text row each, and reuses rows through a GroupItemViewHolder kept
 * as the view tag. The list is held by reference, so changes to it appear only after the list is
 * told to redraw.
 */
package com.renvolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;

import java.util.List;

/**
 * GroupItemAdapter Class
 */
public class GroupItemAdapter extends BaseAdapter
{
	private Context context;
	private List<String> items;
	
	public GroupItemAdapter (Context context, List<String> items)
	{
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount()
	{
		return this.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.items.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		GroupItemViewHolder holder;
		if (convertView == null)
		{
			// A new inflater is obtained from the stored context each time a row is first created.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.group_item_view, null);
			holder = new GroupItemViewHolder();
			holder.nameText = (TextView)convertView.findViewById(R.id.groupItem);
				
			convertView.setTag(holder);
		}
		else
		{
			holder = (GroupItemViewHolder)convertView.getTag();	
		}
		
		holder.nameText.setText(this.items.get(position));
		return convertView;
	}
}
