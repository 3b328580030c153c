/*
 * Reports a tap on a channel row to the adapter's listener through onSelected, and does nothing
 * while no listener is set.
 */
package com.renvolor.adapter;

import android.view.View;

import com.renvolor.tv.Channel;

class ChannelSelectClickListener implements View.OnClickListener
{
	final ChannelExpandableAdapter adapter;
	final Channel channel;

	ChannelSelectClickListener(ChannelExpandableAdapter adapter, Channel channel)
	{
		this.adapter = adapter;
		this.channel = channel;
	}

	@Override
	public void onClick(View view)
	{
		if (adapter.listener != null)
		{
			adapter.listener.onSelected(this.channel);
		}
	}
}
