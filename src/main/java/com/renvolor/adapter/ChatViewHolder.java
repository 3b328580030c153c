/*
 * Caches the views of one ChatAdapter row, together with the side it was inflated for. isLeft
 * starts as true until getView sets it to the account's enabled state.
 */
package com.renvolor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ChatViewHolder Class
 */
class ChatViewHolder 
{
	final ChatAdapter adapter;
	
	public boolean isLeft;
	public RelativeLayout chatLayout;
	public TextView timeText;
	public TextView messageText;
	public ImageView iconView;	
	
	ChatViewHolder(ChatAdapter a)
	{
		adapter = a;
		isLeft = true;
	}
}
