/*
 * Click listener for group titles whose onClick does nothing, so a tap on the title has no effect.
 */
package com.renvolor.adapter;

import android.view.View;

class GroupTitleClickListener implements View.OnClickListener
{
	final ChannelExpandableAdapter adapter;

	GroupTitleClickListener(ChannelExpandableAdapter a)
	{
		adapter = a;
	}

	@Override
	public void onClick(View view)
	{
	}
}
