/*
 * Fills a grid with one cell per InputSource and shows the last position as an add button instead
 * of a source. Each other cell gets an icon chosen from its source type, plus its display name.
 * Every cell sets all three views' visibility, because recycled cells may come from either kind.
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
import com.renvolor.data.InputSource;

import java.util.List;

/**
 * ExpertGridAdapter Class
 */
public class ExpertGridAdapter extends BaseAdapter
{
	private List<InputSource> items;
	private LayoutInflater inflater;

	public ExpertGridAdapter(Context context, List<InputSource> items)
	{
		super();
		this.items = items;
		inflater = LayoutInflater.from(context);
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
		ExpertViewHolder holder;
		
		if (convertView == null)
		{
			holder = new ExpertViewHolder(this);
			convertView = inflater.inflate(R.layout.item_gridview_expert, null);
			holder.image = (ImageView)convertView.findViewById(R.id.item_image);
			holder.addImage = (ImageView)convertView.findViewById(R.id.add_image);
			holder.text = (TextView)convertView.findViewById(R.id.item_text);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ExpertViewHolder)convertView.getTag();
		}

		// create add button on the last item
		InputSource source = this.items.get(position);
		// Only the last position shows the add image, and its source is never displayed. For
		// example, with three items, positions 0 and 1 show their sources and position 2 shows the
		// add button. The type matching below ignores case, so "cable" and "CABLE" pick the same
		// icon.
		if (position != this.items.size() - 1)
		{
			holder.addImage.setVisibility(View.INVISIBLE);
			holder.image.setVisibility(View.VISIBLE);
			
			// set type of Equipment				
			if (source.getType().equalsIgnoreCase("TV"))
			{
				holder.image.setImageResource(R.drawable.selector_tv_item);
			}
			
			else if (source.getType().equalsIgnoreCase("CABLE"))	
			{
				holder.image.setImageResource(R.drawable.icon_cable);
			}
			
			else if (source.getType().equalsIgnoreCase("NETBOX"))	
			{
				holder.image.setImageResource(R.drawable.icon_box);
			}
			
			else if (source.getType().equalsIgnoreCase("DVD"))	
			{
				holder.image.setImageResource(R.drawable.selector_choose_dvd);
			}

			else if (source.getType().equalsIgnoreCase("PROJ"))	
			{
				holder.image.setImageResource(R.drawable.projector);
			}
			
			else if (source.getType().equalsIgnoreCase("MUSIC"))	
			{
				holder.image.setImageResource(R.drawable.music);
			}
						
			else if (source.getType().equalsIgnoreCase("AC"))	
			{
				holder.image.setImageResource(R.drawable.selector_air_item);
			}
			
			else if (source.getType().equalsIgnoreCase("FAN"))	
			{
				holder.image.setImageResource(R.drawable.fan);
			}
			
			else if (source.getType().equalsIgnoreCase("LIGHT"))
			{
				holder.image.setImageResource(R.drawable.selector_light_item);
			}
						
			else
			{
				// Any type not listed above shows the same TV selector as "TV".
				holder.image.setImageResource(R.drawable.selector_tv_item);
			}
			
			holder.text.setVisibility(View.VISIBLE);
			holder.text.setText(source.getDisplayName());
		}
		else
		{
			// The add cell hides both the source image and the name.
			holder.addImage.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.INVISIBLE);
			holder.text.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
