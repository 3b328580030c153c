/*
 * Backs an expandable list of devices grouped by category, where each group shows one checked
 * child. Group titles and child lists are parallel lists indexed by group position, and a third
 * list keeps the selected child index for each group. A caller marks a pick with selectChild,
 * which stores the index and refreshes the list; getChildView then activates the check image only
 * on that child. Group headers choose their icon by matching the title against localized
 * device-type strings.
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

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class DeviceChooserAdapter extends BaseExpandableListAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private List<String> groupTitles;
	private List<List<InputSource>> groupChildren;
	/**
	 * One selected child position per group, in the same order as groupTitles.
	 */
	private List<Integer> selectedIndices;
	
	/*
	 * 构造函数
	 * 参数 : context       上下文
	 * 参数 : groupTitles   分组标题
	 * 参数 : groupChildren 设备数据
	 * 返回 : 无
	 */
	public DeviceChooserAdapter(Context context, List<String> groupTitles,
			List<List<InputSource>> groupChildren)
	{
		super();
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.groupTitles = groupTitles;
		this.groupChildren = groupChildren;

		// Sized from groupTitles, not groupChildren, and filled with 0. Until selectChild is
		// called, the first child of every group shows as checked; a group with no children simply
		// has no row to check.
		this.selectedIndices = new ArrayList<Integer>();
		for (int i = 0; i < groupTitles.size(); i++)
		{
			this.selectedIndices.add(0);
		}
	}
	
	/**
	 * Both positions must be in range; an out-of-range group or child makes the list get throw
	 * IndexOutOfBoundsException.
	 */
	public InputSource getDevice(int groupPosition, int childPosition)
	{
		return this.groupChildren.get(groupPosition).get(childPosition);
	}
	
	public void selectChild(int groupPosition, int childPosition)
	{
		// 重置点击之后的选择条目
		this.selectedIndices.set(groupPosition, childPosition);
		// The check state is applied only in getChildView, so without this refresh the visible
		// rows would keep their old activated image until they are bound again.
		this.notifyDataSetChanged();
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

	// 获取子(次级面板)的view
	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent)
	{
		ChildViewHolder holder = null;

		// 检查convertView是否为空
		if (convertView == null)
		{
			holder = new ChildViewHolder();
			
			// 初始化视图
			convertView = inflater.inflate(R.layout.item_choose_device_child_textview, null);
			// The row is inflated without a parent and so has no list layout params; these make it
			// fill the width and wrap its height.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

			holder.nameText = (TextView) convertView.findViewById(R.id.choose_device_child_text);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.check_box);

			convertView.setTag(holder);
		} else
		{
			holder = (ChildViewHolder) convertView.getTag();
		}

		// 获取设备名称
		String name = this.getDevice(groupPosition, childPosition).getDisplayName();
		
		// 设置分组条目的标题
		holder.nameText.setText(name);
		
		// 更新状态

		if(this.selectedIndices.get(groupPosition) != childPosition) 
		{
			// Both branches run on every bind, so a recycled row never keeps the activated state
			// of the child it showed before.
			holder.checkBox.setActivated(false);
		}
		else
		{
			holder.checkBox.setActivated(true);
		}

		return convertView;
	}

	// 获取指定组中的次级面板数量
	@Override
	public int getChildrenCount(int groupPosition)
	{
		return this.groupChildren.get(groupPosition).size();
	}

	// 获取指定组的标题
	@Override
	public Object getGroup(int groupPosition)
	{
		return this.groupTitles.get(groupPosition);
	}

	// 获取组的数量
	@Override
	public int getGroupCount()
	{
		return this.groupTitles.size();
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
		GroupViewHolder2 holder = null;

		// 检查convertView是否为空
		if (convertView == null)
		{
			holder = new GroupViewHolder2();
			
			// 初始化视图
			convertView = inflater.inflate(R.layout.item_choose_device_group_title, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

			holder.labelText = (TextView) convertView.findViewById(R.id.label_text);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.label_img);

			convertView.setTag(holder);
		} else
		{
			holder = (GroupViewHolder2) convertView.getTag();
		}

		// 获取分组标题
		String title = this.getGroup(groupPosition).toString();
		
		// 设置分组标题
		holder.labelText.setText(title);
		// A new no-op listener is attached on every bind. Having a click listener makes the label
		// clickable, so taps on the text go to this listener instead of the row.
		holder.labelText.setOnClickListener(new GroupClickListener());

		// 设置图标
		if (title != null)
		{
			// Titles are matched case-insensitively against the current locale's strings. A title
			// that matches none of them falls back to the same icon as the TV title.
			if (title.equalsIgnoreCase(context
					.getString(R.string.device_tv)))
			{
				holder.iconImage.setImageResource(R.drawable.icon_tv);
			} 
			else if (title.equalsIgnoreCase(context
							.getString(R.string.device_cable)))
			{
				holder.iconImage.setImageResource(R.drawable.icon_cable);
			} 
			else if (title.equalsIgnoreCase(context
							.getString(R.string.device_box)))
			{
				holder.iconImage.setImageResource(R.drawable.icon_box);
			} 
			else if (title.equalsIgnoreCase(context
							.getString(R.string.device_dvd)))
			{
				holder.iconImage.setImageResource(R.drawable.icon_dvd);
			} 
			else if (title.equalsIgnoreCase(context
							.getString(R.string.device_projector)))
			{
				holder.iconImage.setImageResource(R.drawable.icon_pro);
			} 
			else if (title.equalsIgnoreCase(context
							.getString(R.string.device_musicplayer)))
			{
				holder.iconImage.setImageResource(R.drawable.icon_music);
			} 
			else if (title.equalsIgnoreCase(context
							.getString(R.string.device_ac)))
			{
				holder.iconImage.setImageResource(R.drawable.icon_air);
			} 
			else if (title.equalsIgnoreCase(context
							.getString(R.string.device_fan)))
			{
				holder.iconImage.setImageResource(R.drawable.icon_fan);
			} 
			else if (title.equalsIgnoreCase(context
							.getString(R.string.device_bulb)))
			{
				holder.iconImage.setImageResource(R.drawable.icon_light);
			} else
			{
				holder.iconImage.setImageResource(R.drawable.icon_tv);
			}
		}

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
	
	// Used by child view
	class ChildViewHolder {
		/**
		 * Holds the device name and the image whose activated state marks the selected child.
		 */
		TextView nameText;
		ImageView checkBox;
	}
	
	// Used by group view
	class GroupViewHolder2 {
		ImageView iconImage;
		TextView labelText;
	}

	class GroupClickListener implements View.OnClickListener
	{

		// 点击分组标题不做任何处理
		@Override
		public void onClick(View view) {
		}

	}
}
