package com.renvolor.scene;

import com.yidiwpaizhao.remote.R;

import org.normelor.lib.aquery.AndQuery;
import org.normelor.lib.base.AndAdapter.ViewHolder;

/**
 * Shows one string key, such as a digit, on a list row's button and sends that same string as a
 * command when the button is tapped.
 */
class NumberKeyViewHolder extends ViewHolder<String> {

	final NumberKeyAdapter adapter;
	
	NumberKeyViewHolder(NumberKeyAdapter adapter) {
		this.adapter = adapter;
	}

	public void bindItem(String item, int index, AndQuery $) {
		// The label and the command come from the same item, so a key always sends what it shows.
		$.find(R.id.button).text(item);
		$.find(R.id.button).clicked(new CommandClickListener(this, item));
	}

	@Override
	public void update(String model, int index, AndQuery $) {
		// Rebinding replaces the click listener, so a recycled row sends its new item rather than
		// its old one.
		bindItem(model, index, $);
	}
}
