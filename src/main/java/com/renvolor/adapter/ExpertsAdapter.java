/*
 * Backs an expandable list of remote devices grouped under text titles. Each child row shows a
 * type icon, the device name and a relative last-used time. Groups and children are parallel lists
 * indexed by group position; setData swaps both, and the caller must then call
 * notifyDataSetChanged so the list redraws. formatLastUsed reads the device alias as a
 * "year-month-day hour:minute" timestamp and turns the gap to now into the largest whole unit
 * among years, months, weeks, days, hours and minutes.
 */
package com.renvolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.data.InputSource;
import com.renvolor.util.TimeUtil;

import java.util.Calendar;
import java.util.List;

public class ExpertsAdapter extends BaseExpandableListAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private List<String> groups;
	private List<List<InputSource>> children;
	private ExpertGridAdapter linkedAdapter;
	
	@SuppressWarnings("deprecation")
	public ExpertsAdapter(Context context, List<String> groupTitles,
			List<List<InputSource>> childTitles)
	{
		super();
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.groups = groupTitles;
		this.children = childTitles;
	}
	
	public InputSource getDevice(int groupPosition, int childPosition)
	{
		return this.children.get(groupPosition).get(childPosition);
	}
	
	/**
	 * Replaces both lists without notifying; call notifyDataSetChanged afterwards, or the list
	 * keeps showing the old counts.
	 */
	public void setData(List<String> groups, List<List<InputSource>> children)
	{
		this.groups = groups;
		this.children = children;
	}
	
	// 获取指定组的第childPosition个成员
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return getDevice(groupPosition, childPosition);
	}

	// 获得指定组次级面板的ID
	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}
	
	/**
	 * Returns the never-used text when the alias is null. Otherwise the alias must contain a
	 * space, and its date and time parts must split on "-" and ":" into numbers, or indexing
	 * throws ArrayIndexOutOfBoundsException and parsing throws NumberFormatException.
	 */
	private String formatLastUsed(InputSource device)
	{
		String result = null;
		
		if (device.getAlias() == null)
		{
			result = "还没使用过";
		}
		else
		{
			String timeStr = device.getAlias();

			Calendar c0 = Calendar.getInstance(); 
	        // Seconds are cleared on both calendars so that only minutes and larger units count,
	        // but the milliseconds keep the values from each getInstance call.
	        c0.set(Calendar.SECOND,0); 
	        
			// 解析上次使用的时间
	        String[] strArray = timeStr.split(" ");
			String date = strArray[0];
			String time = strArray[1];
			
			String[] dateArray = date.split("-");
			String[] timeArray = time.split(":");
			
			int year = Integer.parseInt(dateArray[0]);
			int month = Integer.parseInt(dateArray[1]);
			int day = Integer.parseInt(dateArray[2]);
			
			int hour = Integer.parseInt(timeArray[0]);
			int minute = Integer.parseInt(timeArray[1]);
			
			Calendar c = Calendar.getInstance(); 
			c.set(Calendar.SECOND,0); 
			c.set(Calendar.MINUTE, minute);
			c.set(Calendar.HOUR_OF_DAY, hour);
			c.set(Calendar.DAY_OF_MONTH, day);
			// Calendar months are zero-based, so the parsed month is shifted down by one.
			c.set(Calendar.MONTH, month - 1);
			c.set(Calendar.YEAR, year);
			
			System.out.println(TimeUtil.formatCalendar(c0));
			System.out.println(TimeUtil.formatCalendar(c));
			
			long diff = c0.getTimeInMillis() - c.getTimeInMillis();
			// Integer division truncates toward zero: a gap of 23 hours gives 0 days and falls
			// through to the hour branch.
			long days = diff / (1000 * 60 * 60 * 24);
			
			// Units are fixed approximations: 400 days gives 400 / 365 = 1 year, 45 days gives 45
			// / 30 = 1 month, and 10 days gives 10 / 7 = 1 week.
			if (days >= 365)
			{
				result = "使用于" + days / 365 + "年 前";
			}
			else if (days >= 30)
			{
				result = "使用于" + days / 30 + "个月 前";
			}
			else if (days >= 7)
			{
				result = "使用于" + days / 7 + "周 前";
			}
			else if (days >= 1)
			{
				result = "使用于" + days + "天 前";
			}
			else // days are same
			{
				// A timestamp in the future makes diff negative, so days, hours and minutes all
				// come out below 1 and the result is the just-used text.
				diff = c0.getTimeInMillis() - c.getTimeInMillis();
				long hours = diff / (1000 * 60 * 60);
				
				if (hours >= 1)
				{
					result = "使用于" + hours + "小时前";
				}
				else // hours are same
				{
					diff = c0.getTimeInMillis() - c.getTimeInMillis();
					long minutes = diff / (1000 * 60);
					
					if (minutes >= 1)
					{
						result = "使用于" + minutes + "分钟前";
					}
					else // minutes are same
					{
						result = "刚刚使用过";
					}
				}
			}	
		}
				
		return result;
	}
	
	// 获取次级面板的view
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		ExpertChildViewHolder holder = null;

		// 检查convertView是否为空 
		if (convertView == null)
		{
			// 初始化View
			convertView = inflater.inflate(R.layout.layout_experts_child_view,
					null);
			holder = new ExpertChildViewHolder();
			holder.iconImage = (ImageView) convertView.findViewById(R.id.icon_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
			holder.descText = (TextView) convertView.findViewById(R.id.des_text);

			convertView.setTag(holder);
		} 
		else
		{
			holder = (ExpertChildViewHolder) convertView.getTag();
		}

		// 检查子项目长度是否为0
		if (children.size() == 0)
		{
			// With an empty outer list the method returns null instead of the inflated or recycled
			// row.
			convertView = null;
		} 
		else
		{
			InputSource device = children.get(groupPosition).get(childPosition);
			
			// 设置图标
			if (device.getType() != null) 
			{
				if (device.getType().equalsIgnoreCase("TV"))
				{
					holder.iconImage.setImageResource(R.drawable.icon_tv);
				} 
				else if (device.getType().equalsIgnoreCase("CABLE"))
				{
					holder.iconImage.setImageResource(R.drawable.icon_cable);
				} 
				else if (device.getType().equalsIgnoreCase("NETBOX"))
				{
					holder.iconImage.setImageResource(R.drawable.icon_box);
				} 
				else if (device.getType().equalsIgnoreCase("DVD"))
				{
					holder.iconImage.setImageResource(R.drawable.icon_dvd);
				} 
				else if (device.getType().equalsIgnoreCase("PROJ"))
				{
					holder.iconImage.setImageResource(R.drawable.icon_pro);
				} 
				else if (device.getType().equalsIgnoreCase("MUSIC"))
				{
					holder.iconImage.setImageResource(R.drawable.icon_music);
				} 
				else if (device.getType().equalsIgnoreCase("AC"))
				{
					holder.iconImage.setImageResource(R.drawable.icon_air);
				} 
				else if (device.getType().equalsIgnoreCase("FAN"))
				{
					holder.iconImage.setImageResource(R.drawable.icon_fan);
				} 
				else if (device.getType().equalsIgnoreCase("LIGHT"))
				{
					holder.iconImage.setImageResource(R.drawable.icon_light);
				} 
				else
				{
					holder.iconImage.setImageResource(R.drawable.icon_tv);
				}
			}

			// 设置标签
			holder.nameText.setText(device.getDisplayName());
			
			// 设置描述信息
			holder.descText.setText(formatLastUsed(device)); 
		}

		return convertView;
	}

	// 获取指定组中的次级面板数量
	@Override
	public int getChildrenCount(int groupPosition)
	{
		return this.children.get(groupPosition).size();
	}

	// 获取指定组的标题
	@Override
	public Object getGroup(int groupPosition)
	{
		return this.groups != null ? this.groups.get(groupPosition) : null;
	}

	// 获取组的数量
	@Override
	public int getGroupCount()
	{
		// Returns 0 when groups is null, so the list never asks for a group view that would call
		// toString on a null title.
		return this.groups != null ? this.groups.size() : 0;
	}

	// 获取组的ID
	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	// 获取组(分组面板)对应的视图
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		// Group rows are inflated fresh on every call, ignoring convertView. They get list layout
		// params because they are inflated without a parent.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);

		// Initialize view
		convertView = inflater.inflate(R.layout.item_group_title, null);
		convertView.setLayoutParams(params);

		TextView typeName = (TextView) convertView.findViewById(R.id.label_text);
		typeName.setText(this.getGroup(groupPosition).toString());
		
		View indicator = (View) convertView.findViewById(R.id.arrow_btn);
		// The arrow view's activated state follows whether the group is expanded, and it is reset
		// on each call.
		indicator.setActivated(isExpanded);
	
		return convertView;
	}

	// 是否可重复使用ID
	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	// 是否为可选择的
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
	
	@Override
	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
		
		if (this.linkedAdapter != null)
		{		
			this.linkedAdapter.notifyDataSetChanged();
		}
	}
	
}
