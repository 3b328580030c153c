/*
 * Binds one key string to a row. The button shows the string and is given a listener that passes
 * that key to handleButtonPress.
 */
package com.renvolor.device;

import com.yidiwpaizhao.remote.R;

import org.normelor.lib.aquery.AndQuery;
import org.normelor.lib.base.AndAdapter;

class KeyViewHolder extends AndAdapter.ViewHolder {

	final KeyListAdapter	adapter;

	KeyViewHolder(KeyListAdapter adapter) {

		this.adapter = adapter;
	}

	public void bindItem(String item, int index, AndQuery query) {

		query.find(R.id.button).text(item);
		// A new listener is set on every bind, so a recycled row acts on the key it currently
		// displays.
		query.find(R.id.button).clicked(new KeyClickListener(this, item));
	}

	@Override
	public void update(Object item, int index, AndQuery query) {

		bindItem((String) item, index, query);
	}

}
