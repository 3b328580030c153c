package org.normelor.lib.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.normelor.lib.aquery.AndQuery;

/**
 * List adapter that inflates one layout per row and lets a view holder fill it.
 * The holder is kept in the row's tag, so a recycled row keeps its holder.
 */
public abstract class AndAdapter<T> extends android.widget.BaseAdapter {

	public interface IViewHolder<T> {
		void update(T item, int position, AndQuery aq);
	}

	public static abstract class ViewHolder<T> implements IViewHolder<T> {
		public abstract void update(T item, int position, AndQuery aq);
	}

	protected final Activity activity;
	protected final int layoutId;
	protected final Class<? extends IViewHolder<T>> holderClass;

	public AndAdapter(int layoutId, Activity activity, Class<? extends IViewHolder<T>> holderClass) {
		this.layoutId = layoutId;
		this.activity = activity;
		this.holderClass = holderClass;
	}

	/**
	 * Makes the holder of a new row; by default an instance of the holder class.
	 */
	protected IViewHolder<T> createViewHolder() {
		try {
			return holderClass.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("cannot create view holder " + holderClass, e);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {
		IViewHolder<T> holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(layoutId, parent, false);
			holder = createViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (IViewHolder<T>) convertView.getTag();
		}
		holder.update((T) getItem(position), position, new AndQuery(activity, convertView));
		return convertView;
	}
}
