/*
 * Backs an expandable channel list in which each group title owns a list of Channel rows, and
 * group 0 holds the favorites. getChildView fills a row with a padded channel number, a favorite
 * mark, a name, a logo and the current program. It then attaches three click listeners, which
 * reach back into this adapter through the package-visible listener and children fields. The
 * toggle listener edits group 0 directly and calls notifyDataSetChanged, and replaceFavorites
 * swaps that group as a whole. The favorite mark is recomputed on every bind by comparing names
 * against group 0.
 */
package com.renvolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yidiwpaizhao.remote.R;
import com.renvolor.app.AppStorage;
import com.renvolor.tv.Channel;
import com.renvolor.tv.ProgramEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ChannelExpandableAdapter Class
 */
public class ChannelExpandableAdapter extends BaseExpandableListAdapter
{
	/**
	 * The click listener classes read this field and do nothing while it is null.
	 */
	ItemSelectListener listener;
	/**
	 * The field is static, so every instance shares the channel most recently set by
	 * ChannelPlayClickListener.
	 */
	public static Channel selectedChannel;

	private List<String> groups;
	/**
	 * The field is package-visible so that ChannelToggleClickListener can add channels to, and
	 * remove them from, group 0.
	 */
	List<List<Channel>> children;
	private Context context;

	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	
	/**
	 * Constructor.
	 *
	 * @param context
	 *          The context.
	 * @param groups
	 *          The group titles.
	 * @param children
	 *          The channels of each group; the first group holds the favorites.
	 */
	public ChannelExpandableAdapter(Context context, List<String> groups, List<List<Channel>> children)
	{
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.groups = groups;
		this.children = children;
		this.context = context;
		// Logos are cached in memory and on disk, scaled exactly to the view and drawn with
		// corners rounded by 20.
		this.imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.displayer(new RoundedBitmapDisplayer(20))
			.build();
	}	

	/**
	 * Get the Channel of specific group and specific child.
	 *
	 * @param groupPosition
	 * 			The group position.
	 * @param childPos
	 * 			The child position of the specific group.
	 *
	 * @return The Channel instance of this specific group and child.
	 */
	public Channel getChannel(int groupPosition, int childPos) {
		return children.get(groupPosition).get(childPos);
	}

	public List<String> getFavoriteNames() {
		// Collects the favorite channel names in their first-seen order and uses the map to drop
		// repeats. For example, favorites named A, B and A give [A, B].
		Map<String, Integer> map = new HashMap<String, Integer>();
		List<String> channelNames = new ArrayList<String>();
		for (Channel channel : children.get(0)) {
			if (!map.containsKey(channel.getName())) {
				channelNames.add(channel.getName());
				map.put(channel.getName(), 1);
			}
		}
		return channelNames;
	}

	public void setListener(ItemSelectListener listener) {
		this.listener = listener;
	}
	
	/**
	 * A null list is ignored. Otherwise group 0 is cleared and refilled in place, so the list
	 * object shared with the listeners stays the same.
	 */
	public void replaceFavorites(List<Channel> channels) {
		if (channels != null) {
			children.get(0).clear();
			children.get(0).addAll(channels);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return getChannel(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Child ids are positions within the group, even though hasStableIds reports true.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		ChannelViewHolder holder;	
		Channel channel = children.get(groupPosition).get(childPosition);

		if ((convertView == null))
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.channellist_assist, null);    
			holder = new ChannelViewHolder(this);
			holder.root = (RelativeLayout)convertView.findViewById(R.id.channel_list_layout);
			holder.collectId = (TextView)convertView.findViewById(R.id.collect_id);
			holder.channelName = (TextView)convertView.findViewById(R.id.channel_name);
	        holder.programName = (TextView)convertView.findViewById(R.id.channel_program_name);        
	        holder.programTime = (TextView)convertView.findViewById(R.id.channel_program_time);
	        holder.logo = (ImageView)convertView.findViewById(R.id.tv_icon);
	        holder.listButton = (ImageView)convertView.findViewById(R.id.program_list_btn);
	        convertView.setTag(holder);
		}
		else
		{
			holder = (ChannelViewHolder)convertView.getTag();
		}

		// set favorite button text.
		String channelId = "";
		// A number of zero or more is padded to three digits: 7 becomes "007", 42 becomes "042"
		// and 123 stays "123". A negative number shows "?".
		if (channel.getNumber() >= 0)
		{
			channelId = channel.getNumber().toString();
			if (channelId.length() == 1)
			{
				channelId = "00" + channelId;
			}
			else if (channelId.length() == 2)
			{
				channelId = "0" + channelId;
			}
		}
		else
		{
			channelId = "?";
		}
		
		holder.collectId.setText(channelId);
		// The row is marked activated when its name appears among the favorite names.
		// ChannelPlayClickListener and ChannelToggleClickListener later read this mark.
		if (this.getFavoriteNames().indexOf(channel.getName()) != -1)
		{
			holder.collectId.setActivated(true);
		}
		else
		{
			holder.collectId .setActivated(false);
		}

        String name = channel.getName();
        // When the name starts with the resource string, its first two characters are removed
        // before it is shown.
        if (name.indexOf(context.getString(R.string.tv_guide_shanghai)) == 0)
        {
        	name = name.substring(2);
        }
        holder.channelName.setText(name);

		ProgramEntry entry = channel.getCurrentProgram();

		// channel logo, falling back to the default one when the file is missing
        String strLogoFile = channel.getBaseName();
        // When no file named after the channel's base name exists in the logos directory, the file
        // named "default" is loaded instead.
        final File baseLogoFile = new File(AppStorage.logosDirSlash + strLogoFile);
		strLogoFile = baseLogoFile.exists() ? strLogoFile : "default";
        String url =
		    "file://" + AppStorage.logosDirSlash +
		    strLogoFile;
        ImageLoader.getInstance().displayImage(url, holder.logo, imageOptions);

		if (entry != null)
		{
	        String str = entry.getTitle();
	        
			int pos1 = str.indexOf(this.context.getString(R.string.tv_guide_colon_zh));
			int pos2 = str.indexOf(":");
			// Titles of ten or more characters are cut after the first colon from the resource
			// string, or else after the first ASCII colon. For example, "News: Evening report"
			// becomes " Evening report", while "News: Day" has only nine characters and stays
			// whole.
			if ((str.length() >= 10) && (pos1 != -1))
			{
				str = str.substring(pos1 + 1);
			}
			else if ((str.length() >= 10) && (pos2 != -1))
			{
				str = str.substring(pos2 + 1);
			}
			
			holder.programName.setText(str);	
			holder.programTime.setText(entry.formatTimeRange());
		}
		else
		{
			holder.programName.setText("");	
			holder.programTime.setText("");
		}

		// New listener objects are attached on every bind, so each one always holds the channel of
		// the row as it is currently bound.
		holder.root.setOnClickListener(new ChannelSelectClickListener(this, channel));
        holder.collectId.setOnClickListener(new ChannelToggleClickListener(this, channel));
        TextView textView = holder.collectId;
        final ImageView listButton = holder.listButton;
        listButton.setOnClickListener(new ChannelPlayClickListener(this, channel, textView));
        return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		GroupViewHolder holder;
		if (convertView == null)
		{
			holder = new GroupViewHolder(this);
			convertView = inflater.inflate(R.layout.item_choose_program_group_title, null);
			convertView.setLayoutParams(
				new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT
			));
			
			holder.titleText = (TextView)convertView.findViewById(R.id.choose_program_group);
			convertView.setTag(holder);
		}		
		else
		{
			holder = (GroupViewHolder)convertView.getTag();	
		}
		
		// disable group click
		String group = getGroup(groupPosition).toString();
		holder.titleText.setText(group);
		holder.titleText.setOnClickListener(new GroupTitleClickListener(this));
		return convertView;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Rows report as not selectable, so taps on a row are handled only by the click listeners
		// attached in getChildView.
		return false;
	}
}
