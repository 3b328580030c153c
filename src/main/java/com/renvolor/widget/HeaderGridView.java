package com.renvolor.widget;

import java.util.ArrayList;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView with full-width header rows above the items and footer rows below them. Each
 * header or footer takes a whole row. Item-click positions and ids are those of the adapter
 * given to setAdapter: the first data item is position 0.
 */
public class HeaderGridView extends GridView {

	/** A header or footer: the view, its full-width container, its data and whether it clicks. */
	private static class FixedView {
		FrameLayout container;
		Object data;
		boolean selectable;
	}

	private final ArrayList<FixedView> headers = new ArrayList<FixedView>();
	private final ArrayList<FixedView> footers = new ArrayList<FixedView>();
	private FixedAdapter fixedAdapter;

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addHeaderView(View v, Object data, boolean isSelectable) {
		headers.add(createFixedView(v, data, isSelectable));
		if (fixedAdapter != null) {
			fixedAdapter.notifyDataSetChanged();
		}
	}

	/** A footer is not selectable: clicks on it call no item-click listener. */
	public void addFooterView(View v) {
		footers.add(createFixedView(v, null, false));
		if (fixedAdapter != null) {
			fixedAdapter.notifyDataSetChanged();
		}
	}

	private FixedView createFixedView(View v, Object data, boolean isSelectable) {
		FixedView fixed = new FixedView();
		fixed.container = new FullWidthLayout(getContext());
		fixed.container.addView(v);
		fixed.data = data;
		fixed.selectable = isSelectable;
		return fixed;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (fixedAdapter != null) {
			fixedAdapter.release();
		}
		fixedAdapter = adapter == null ? null : new FixedAdapter(adapter);
		super.setAdapter(fixedAdapter);
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		super.setOnItemClickListener(listener == null ? null : new DataPositionClickListener(listener));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (fixedAdapter != null) {
			fixedAdapter.setNumColumns(getNumColumns());
		}
	}

	/** Number of grid cells before the first data item. */
	private int headerCellCount() {
		return fixedAdapter == null ? 0 : headers.size() * fixedAdapter.numColumns;
	}

	/** Measures itself as wide as the grid's content area, so a header cell spans the row. */
	private class FullWidthLayout extends FrameLayout {

		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = HeaderGridView.this.getMeasuredWidth()
					- HeaderGridView.this.getPaddingLeft()
					- HeaderGridView.this.getPaddingRight();
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/** Passes the data position (grid position less the header cells) to the caller's listener. */
	private class DataPositionClickListener implements OnItemClickListener {
		private final OnItemClickListener listener;

		DataPositionClickListener(OnItemClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			listener.onItemClick(parent, view, position - headerCellCount(), id);
		}
	}

	/**
	 * Lays out the header cells (each header row: its container, then blank cells), the data
	 * items, blank cells up to the end of the last data row, then the footer cells.
	 */
	private class FixedAdapter extends BaseAdapter {
		private final ListAdapter adapter;
		private final ChangeForwarder forwarder = new ChangeForwarder();
		int numColumns = 1;

		FixedAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(forwarder);
		}

		void release() {
			adapter.unregisterDataSetObserver(forwarder);
		}

		void setNumColumns(int columns) {
			if (columns > 0 && columns != numColumns) {
				numColumns = columns;
				notifyDataSetChanged();
			}
		}

		private int dataCellCount() {
			int count = adapter.getCount();
			return (count + numColumns - 1) / numColumns * numColumns;
		}

		@Override
		public int getCount() {
			return headerCellCount() + dataCellCount() + footers.size() * numColumns;
		}

		/** The header or footer whose row holds the position, or null for a data cell. */
		private FixedView fixedViewAt(int position) {
			int headerCells = headerCellCount();
			if (position < headerCells) {
				return headers.get(position / numColumns);
			}
			int footerPosition = position - headerCells - dataCellCount();
			if (footerPosition >= 0) {
				return footers.get(footerPosition / numColumns);
			}
			return null;
		}

		/** The adapter's position for a data cell, or -1 for any other cell. */
		private int dataPosition(int position) {
			int dataPosition = position - headerCellCount();
			if (dataPosition < 0 || dataPosition >= adapter.getCount()) {
				return -1;
			}
			return dataPosition;
		}

		@Override
		public Object getItem(int position) {
			int dataPosition = dataPosition(position);
			if (dataPosition >= 0) {
				return adapter.getItem(dataPosition);
			}
			FixedView fixed = fixedViewAt(position);
			return fixed != null && position % numColumns == 0 ? fixed.data : null;
		}

		@Override
		public long getItemId(int position) {
			int dataPosition = dataPosition(position);
			return dataPosition >= 0 ? adapter.getItemId(dataPosition) : -1;
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int dataPosition = dataPosition(position);
			if (dataPosition >= 0) {
				return adapter.isEnabled(dataPosition);
			}
			FixedView fixed = fixedViewAt(position);
			return fixed != null && position % numColumns == 0 && fixed.selectable;
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			int dataPosition = dataPosition(position);
			return dataPosition >= 0 ? adapter.getItemViewType(dataPosition)
					: AdapterView.ITEM_VIEW_TYPE_IGNORE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int dataPosition = dataPosition(position);
			if (dataPosition >= 0) {
				return adapter.getView(dataPosition, convertView, parent);
			}
			FixedView fixed = fixedViewAt(position);
			if (fixed != null && position % numColumns == 0) {
				return fixed.container;
			}
			// A blank cell; the row's height comes from its header or footer.
			View blank = new View(parent.getContext());
			blank.setVisibility(View.INVISIBLE);
			if (fixed != null) {
				blank.setMinimumHeight(fixed.container.getHeight());
			}
			return blank;
		}

		/** Tells the grid when the wrapped adapter's data changes. */
		private class ChangeForwarder extends DataSetObserver {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		}
	}
}
