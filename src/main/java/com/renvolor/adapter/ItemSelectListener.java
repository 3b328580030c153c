package com.renvolor.adapter;

import com.renvolor.tv.Channel;

/**  
 * 频道条目的选择与焦点回调。
 */
public interface ItemSelectListener
{

	/**
	 * @param channel the selected channel
	 */
	void onSelected(Channel channel);

	/**
	 * @param channel the channel whose selection changed
	 * @param isSelected the new selection state
	 */
	void onSelectionChanged(Channel channel, boolean isSelected);
	
	/**
	 * @param numIndex the channel whose focus changed
	 * @param hasFocus the new focus state
	 */
	void onFocusChanged(Channel numIndex, boolean hasFocus);

}
