/*
 * Toggles a channel's membership in the favorites group, reports the change to the adapter's
 * listener and then redraws the list, so the rows rebuild their favorite marks.
 */
package com.renvolor.adapter;

import android.view.View;

import com.renvolor.tv.Channel;

class ChannelToggleClickListener implements View.OnClickListener
{
	final ChannelExpandableAdapter adapter;
	final Channel channel;

	ChannelToggleClickListener(ChannelExpandableAdapter adapter, Channel channel)
	{
		this.adapter = adapter;
		this.channel = channel;
	}

	public void onClick(View view)
	{
		// Membership is tested with indexOf, and remove(Object) drops only the first matching
		// entry.
		int index = adapter.children.get(0).indexOf(channel);
		if (index != -1)
			adapter.children.get(0).remove(channel);
		else
			adapter.children.get(0).add(channel);

		// The state passed on is the opposite of the view's activation, which getChildView set
		// from the favorite names before this click.
		if (adapter.listener != null)
			adapter.listener.onSelectionChanged(channel, !view.isActivated());
		
		adapter.notifyDataSetChanged();
	}
}
