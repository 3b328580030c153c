/*
 * Supplies a grid with one cell per brand, each cell an icon and a label. The constructor picks
 * two parallel arrays of drawable and string resource ids by device type. getCount, getItem and
 * getView then all index that same fixed table, and getView binds the entry at a position into a
 * new or recycled cell.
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

public class BrandAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	/**
	 * Label string ids, index-aligned with brandIcons; both arrays must keep the same length, or
	 * getView reads past the end of the shorter one.
	 */
	private int[] brandLabels = null;
	private int[] brandIcons = null;

	public BrandAdapter(Context context, String type)
	{
		// Only the type "TV", in any case, selects the 17-entry list; every other value gets the
		// 8-entry list, and a null type throws a NullPointerException here. Both lists end with a
		// "more" entry whose icon is a selector drawable rather than a brand image.
		if (type.equalsIgnoreCase("TV"))
		{
			brandLabels = new int[] { R.string.brand_changhong,
					R.string.brand_skyworth, R.string.brand_toshiba,
					R.string.brand_philips, R.string.brand_haier,
					R.string.brand_hisense, R.string.brand_konka,
					R.string.brand_letv, R.string.brand_lg,
					R.string.brand_hitachi, R.string.brand_samsung,
					R.string.brand_panasonic, R.string.brand_sony,
					R.string.brand_tcl, R.string.brand_sharp,
					R.string.brand_xiaomi,R.string.brand_more };

			brandIcons = new int[] { R.drawable.brand_changhong,
					R.drawable.brand_skyworth, R.drawable.brand_toshiba,
					R.drawable.brand_philips, R.drawable.brand_haier,
					R.drawable.brand_hisense, R.drawable.brand_konka,
					R.drawable.brand_letv, R.drawable.brand_lg,
					R.drawable.brand_hitachi, R.drawable.brand_samsung,
					R.drawable.brand_panasonic, R.drawable.brand_sony,
					R.drawable.brand_tcl, R.drawable.brand_sharp,
					R.drawable.brand_xiaomi,R.drawable.selector_more_btn };
		} else
		{
			brandLabels = new int[] { R.string.brand_bbk,
					R.string.brand_philips, R.string.brand_lg,
					R.string.brand_samsung, R.string.brand_panasonic,
					R.string.brand_sony, R.string.brand_pioneer,
					R.string.brand_more };

			brandIcons = new int[] { R.drawable.brand_bbk,
					R.drawable.brand_philips, R.drawable.brand_lg,
					R.drawable.brand_samsung, R.drawable.brand_panasonic,
					R.drawable.brand_sony, R.drawable.brand_pioneer,
					R.drawable.selector_more_btn };
		}

		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		// Counts from the icon array, which has the same length as the label array in both
		// branches.
		return brandIcons.length;
	}

	@Override
	public Object getItem(int pos)
	{
		// Returns the drawable id at the position, not the label string id.
		return brandIcons[pos];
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
		BrandViewHolder holder = null;

		// A null convertView means there is no cell to recycle; the new cell keeps its holder in
		// its tag, so later reuse skips the findViewById lookups.
		if (convertView == null)
		{
			holder = new BrandViewHolder();
			convertView = inflater.inflate(R.layout.item_gridview_famoustv, null);
			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.item_famoustvicon);
			holder.labelText = (TextView) convertView.findViewById(R.id.item_text);
			
			convertView.setTag(holder);
		} 
		else
		{
			holder = (BrandViewHolder) convertView.getTag();
		}

		holder.iconImage.setImageResource(brandIcons[pos]);
		holder.labelText.setText(brandLabels[pos]);

		return convertView;
	}
	
	// Holds the views of one brand item
	class BrandViewHolder
	{
		ImageView iconImage;
		TextView labelText;
	}

}
