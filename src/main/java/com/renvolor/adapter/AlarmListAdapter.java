/*
 * Lists the local store's alarms; each row shows a brand name, a start-to-end time range and an
 * icon that AQuery loads from the logos directory. getCount reloads the list from
 * ServiceProvider's local store on every call and caches it in the alarms field. getItem and
 * getView therefore read the list from the latest getCount, and they need getCount to have run
 * first.
 */
package com.renvolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.AppStorage;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.DeviceManager;
import com.renvolor.deskclock.DeviceInfo;

import java.util.List;

import com.androidquery.AQuery;

/**
 * AlarmListAdapter Class
 */
public class AlarmListAdapter extends BaseAdapter
{          
    private DeviceManager schedule;
	private List<DeviceInfo> alarms;   
	private LayoutInflater inflater; 
	private AQuery query;	
		
	/**
	 * Constructor
	 * 
	 * @param context The current context.
	 *     
	 */
	public AlarmListAdapter(Context context)
	{
		this.inflater = LayoutInflater.from(context);
		this.query = new AQuery(context);
	}

	/**
	 * Pads a one-character number with a leading zero. For example, 7 becomes "07" and 12 stays
	 * "12", while -5 is already two characters and stays "-5".
	 */
	private String formatTwoDigits(int time)
	{
		String result = "" + time;
		if (result.length() == 1)
		{
			result = "0" + result;
		}
		
		return result;
	}
	
	@Override
	public int getCount() 
	{
		this.schedule = ServiceProvider.getInstance().getLocalStore();
		this.alarms = this.schedule.listAlarms();
		return this.alarms.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.alarms.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		AlarmViewHolder holder = null;
		DeviceInfo info = this.alarms.get(position);

		if (convertView == null)
		{	
			convertView = inflater.inflate(R.layout.alarmlist_assist, null);    
			holder = new AlarmViewHolder(this);
	        holder.layout = (RelativeLayout)convertView.findViewById(R.id.alarm_list_layout);
	        holder.nameText = (TextView)convertView.findViewById(R.id.channel_program_name);        
	        holder.timeText = (TextView)convertView.findViewById(R.id.channel_program_time);
	        holder.icon = (ImageView)convertView.findViewById(R.id.tv_icon);	      
	        convertView.setTag(holder);		
		}
		else
		{
			holder = (AlarmViewHolder)convertView.getTag();
		}

		holder.nameText.setText(info.getBrand());
		
		String dur = "";
		// The range reads groupId:categoryId - timeout:sortOrder. For example, the values 9, 5, 10
		// and 30 give "09:05 - 10:30".
		dur = dur + this.formatTwoDigits(info.getGroupId())
			      + ":"
			      + this.formatTwoDigits(info.getCategoryId())
			      + " - "
			      + this.formatTwoDigits(info.getTimeout())
			      + ":"
			      + this.formatTwoDigits(info.getSortOrder());

		holder.timeText.setText(dur);
		// AQuery loads the file named by the alarm's model from the logos directory into the row's
		// icon, which may be a recycled view.
		this.query.id(holder.icon).image(AppStorage.logosDirSlash + info.getModel());
		return convertView;
	}
}
