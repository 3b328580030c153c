/*
 * Shows a list of strings, in which only the first row carries an arrow, plus a divider line when
 * more rows follow. Rows are reused through a GroupSceneViewHolder kept as the view tag.
 */
package com.renvolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;

import java.util.List;

/**
 * GroupSceneAdapter Class
 */
public class GroupSceneAdapter extends BaseAdapter
{
	private Context context;
	private List<String> items;
	
	public GroupSceneAdapter(Context context, List<String> items)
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
		GroupSceneViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(this.context).inflate(R.layout.group_scene_item_view, null);
			holder = new GroupSceneViewHolder();
			holder.nameText = (TextView)convertView.findViewById(R.id.groupItem);
			holder.arrow = (ImageView)convertView.findViewById(R.id.group_arrow);
			holder.line =  (View)convertView.findViewById(R.id.group_line);
			convertView.setTag(holder);
		}
		else
		{
			holder = (GroupSceneViewHolder)convertView.getTag();	
		}
		
		holder.nameText.setText(this.items.get(position));
		// Both extras are hidden first, because a recycled view may come from the first row.
		holder.arrow.setVisibility(View.GONE);
		holder.line.setVisibility(View.GONE);
		
		// For ["A"], row 0 shows only the arrow. For ["A", "B"], row 0 shows the arrow and the
		// line, and row 1 shows neither.
		if ((position == 0) && (items.size() > 1))
		{
			holder.arrow.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.VISIBLE);
		}
		else if (position == 0)
		{
			holder.arrow.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
}
