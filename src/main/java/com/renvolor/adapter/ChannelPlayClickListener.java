/*
 * Handles the list button of a channel row. When the adapter has a listener, it records the
 * channel in the static selectedChannel and reports the channel with its favorite state, read from
 * the activation of the row's number view.
 */
package com.renvolor.adapter;

import android.view.View;
import android.widget.TextView;

import com.renvolor.tv.Channel;

class ChannelPlayClickListener implements View.OnClickListener 
{
	final ChannelExpandableAdapter adapter;
	final TextView toggleView;
	final Channel channel;

	ChannelPlayClickListener(ChannelExpandableAdapter adapter, Channel channel, TextView textView)
	{
		this.adapter = adapter;
		this.channel = channel;
		this.toggleView = textView;
	}

	public void onClick(View view)
	{
		if (adapter.listener != null)
		{
			ChannelExpandableAdapter.selectedChannel = this.channel;
			adapter.listener.onFocusChanged(this.channel, toggleView.isActivated());
		}
	}
}
