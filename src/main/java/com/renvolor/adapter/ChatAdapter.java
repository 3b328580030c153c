/*
 * Shows a list of Account entries as chat bubbles, using a left layout for enabled accounts and a
 * right layout for all others. getViewTypeCount and getItemViewType tell the list which kind each
 * row is, so a recycled view always comes from the matching layout. getView then fills the time
 * and message texts and decodes the icon through ImageUtils.
 */
package com.renvolor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.data.Account;
import com.renvolor.util.ImageUtils;

import java.util.List;

/**
 * ChatAdapter Class
 */
public class ChatAdapter extends BaseAdapter
{
	private List<Account> items;
	private LayoutInflater inflater;

	public ChatAdapter(Context context, List<Account> items)
	{
		this.items = items;
	    inflater = LayoutInflater.from(context);  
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
		return position;
	}

	/**
	 * There are two types, matching the two layouts that getView can inflate.
	 */
	@Override
	public int getViewTypeCount()
	{
		return 2;
	}
	
    @Override
	public int getItemViewType(int position)
    {
    	Account entity = items.get(position);
        // Enabled accounts are type 1 and use the left layout; all others are type 0 and use the
        // right layout.
        return entity.isEnabled() ? 1 : 0;
    }

    @SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
    	ChatViewHolder holder = null;
    	Account info = items.get(position);
    	boolean flag = info.isEnabled();

        // The layout is chosen only when a view is first inflated. A recycled view keeps its
        // layout, which stays correct only because the view types above keep left and right rows
        // apart.
        if(convertView == null)
        {
        	if (flag)
        	{
                convertView = inflater.inflate(R.layout.usr_feedback_msg_left, null);
        	}
        	else
        	{
            	convertView = inflater.inflate(R.layout.usr_feedback_msg_right, null);            	
        	}

        	holder = new ChatViewHolder(this);
            holder.chatLayout = (RelativeLayout)convertView.findViewById(R.id.chat_layout);
        	holder.timeText = (TextView)convertView.findViewById(R.id.user_feedback_time);
            holder.messageText = (TextView)convertView.findViewById(R.id.user_feedback_msg);
            holder.iconView = (ImageView)convertView.findViewById(R.id.user_feedback_icon);
            holder.isLeft = flag;           
            convertView.setTag(holder);
        }
        else
        {
        	holder = (ChatViewHolder)convertView.getTag();
        }
    	        
        // Address fills the time text, city fills the message, and country fills the icon. A null
        // or empty address or city leaves that text cleared.
        holder.timeText.setText("");
        if ((info.getAddress() != null) && !info.getAddress().isEmpty())
        {
            String str = info.getAddress();
        	holder.timeText.setText(str);       	
        }
                
        holder.messageText.setText("");
        if ((info.getCity() != null) && !info.getCity().isEmpty())
        {
            String str = info.getCity();
        	holder.messageText.setText(str);       	
        }

        if ((info.getCountry() != null) && !info.getCountry().isEmpty())
        {
        	String str = info.getCountry();
        	// The country string is passed to ImageUtils.decodeBase64Bitmap, and the result is set
        	// as the icon.
        	Bitmap bitmap = ImageUtils.decodeBase64Bitmap(str);
        	holder.iconView.setImageBitmap(bitmap);
        }
                		
        return convertView;
    }
}
