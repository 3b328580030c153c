/*
 * Fills a list view with one row per InputProfile and reuses each row's views through an
 * ActivityViewHolder kept as the view tag. getView sets the title and icon from the profile's key,
 * then calls buildNextBroadcastText for the description line. That helper checks the profile for a
 * CABLE source, reads the alarms from the local store reached through ServiceProvider, picks the
 * alarm with the earliest time and says how far away it is. The list passed in is held by
 * reference, and setItems only swaps it, so callers must call notifyDataSetChanged afterwards for
 * the rows to redraw.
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
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.DeviceManager;
import com.renvolor.data.InputProfile;
import com.renvolor.data.InputSource;
import com.renvolor.deskclock.DeviceInfo;

import java.util.Calendar;
import java.util.List;

/**
 * ActivityAdapter Class
 */
public class ActivityAdapter extends BaseAdapter
{
	private List<InputProfile> items;
	private Context context;
	private LayoutInflater inflater;

	public ActivityAdapter(Context context, List<InputProfile> items) 
	{
		this.context = context;
		// The inflater is fetched once from the context's system service and reused for every new
		// row.
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	public void setItems(List<InputProfile> items)
	{
		this.items = items;
	}

	@Override
	public int getCount() 
	{
		return items.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the position itself, so an id changes whenever items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ActivityViewHolder holder;
		// A new row inflates the layout and caches its three child views in a holder. A recycled
		// row gets them back from the tag, which is why every field is set again below.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.layout_activity_item_view, null);
			holder = new ActivityViewHolder(this);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon_img);
			holder.nameText = (TextView)convertView.findViewById(R.id.name_text);			
			holder.descText = (TextView)convertView.findViewById(R.id.des_text);
			convertView.setTag(holder);			
		}
		else
		{
			holder = (ActivityViewHolder)convertView.getTag();	
		}
		
		InputProfile info = this.items.get(position);

		// Only the three known keys set a title and icon, and they match ignoring case. A null key
		// or any other key leaves both cleared.
		holder.nameText.setText("");
		holder.icon.setImageDrawable(null);
		if (info.getKey() != null)
		{
			if (info.getKey().equalsIgnoreCase("Watch TV"))
			{
				// The title is the resource string followed by the profile name in parentheses.
				// For example, a profile named Living gives the title text followed by "(Living)".
				holder.nameText.setText(this.context.getString(R.string.activity_tv_title) + "(" + info.getName() + ")");
				holder.icon.setImageResource(R.drawable.icon_tv);
			}
			else if (info.getKey().equalsIgnoreCase("Watch Disk"))
			{
				holder.nameText.setText(this.context.getString(R.string.activity_dvd_title) + "(" + info.getName() + ")");
				holder.icon.setImageResource(R.drawable.icon_dvd);
			}
			else if (info.getKey().equalsIgnoreCase("Online Video"))
			{
				holder.nameText.setText(this.context.getString(R.string.activity_box_title) + "(" + info.getName() + ")");
				holder.icon.setImageResource(R.drawable.icon_box);
            }
		}
		
		String desc = buildNextBroadcastText(info);
		holder.descText.setText(desc);
		
		return convertView;
	}

	/**
	 * Builds the description of the next scheduled program of the CABLE input source.
	 */	
	private String buildNextBroadcastText(InputProfile profile) 
	{
		String text = "";
		
		// get CABLE input source
		InputSource cable = null;
		// Sources are scanned in order and null entries are skipped. The scan stops at the first
		// source whose type equals "CABLE" exactly, so case counts here, unlike the key match in
		// getView.
		int count = profile.getCount();
		for (int i = 0; i < count; i++)
		{
			InputSource source = profile.getSource(i);
			if (source != null)
			{
				if (source.getType().equals("CABLE")) 
				{
					cable = source;
					break;
				}
			}
		}
		
		// Without a CABLE source the method returns a fixed message. The same message is returned
		// when the store holds no alarms.
		if (cable == null)
		{
			return "\u65e0\u9884\u7ea6\u8282\u76ee";
		}
		
		// get next schedule information of the CABLE input source
		DeviceManager schedule = ServiceProvider.getInstance().getLocalStore();
		List<DeviceInfo> list = schedule.listAlarms();		
		if (list.size() < 1)
		{
			return "\u65e0\u9884\u7ea6\u8282\u76ee";
		}
		
		DeviceInfo resultItem = list.get(0);
		int index = 0;
		// Each alarm time is built on the current year and month, using subId as the day of the
		// month, groupId as the hour and categoryId as the minute, with seconds and milliseconds
		// zeroed. For example, subId 5, groupId 20 and categoryId 30 give the 5th of this month at
		// 20:30:00.000.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, resultItem.getSubId());
		calendar.set(Calendar.HOUR_OF_DAY, resultItem.getGroupId());
		calendar.set(Calendar.MINUTE, resultItem.getCategoryId());
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		
		long resultTime = calendar.getTimeInMillis();
		// The loop keeps the earliest time. Because the test is a strict less-than, a tie keeps
		// the alarm with the lower index.
		for (int i = 1; i < list.size(); i++)
		{
			calendar.set(Calendar.DAY_OF_MONTH, list.get(i).getSubId());
			calendar.set(Calendar.HOUR_OF_DAY, list.get(i).getGroupId());
			calendar.set(Calendar.MINUTE, list.get(i).getCategoryId());
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			
			long time = calendar.getTimeInMillis();
			if (time < resultTime)
			{
				index = i;
				resultItem = list.get(i);
				resultTime = time;
			}
		}

		long now = System.currentTimeMillis();		
		long diff = resultTime - now;
		// Integer division truncates, and the largest divisor, 86,400,000, still fits in an int.
		// For example, a difference of 5,400,000 ms gives minute 90, hour 1 and day 0, so the hour
		// prefix "1" is chosen. A time already past, or less than a minute away, makes all three
		// values zero or less, and the prefix stays empty.
		long minute = diff / (1000 * 60);
		long hour = diff / (1000 * 60 * 60);
		long day = diff / (1000 * 60 * 60 *24);
	
		String prefix = "";
		if (day > 0) 
		{
			prefix = day + "\u5929\u540e, ";			
		} 			
		else if (hour > 0) 
		{
			prefix = hour + "\u5c0f\u65f6\u540e, ";
		} 
		else if (minute > 0) 
		{
			prefix = minute + "\u5206\u949f\u540e, ";
		}
		
		// The result is the prefix, then the chosen alarm's model, " : ", its brand and a fixed
		// ending.
		text = prefix + list.get(index).getModel() + " : " + list.get(index).getBrand() + "\u5f00\u59cb\u64ad\u51fa\uff01";
		return text;		
	}
}
