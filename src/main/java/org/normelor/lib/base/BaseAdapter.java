/*
 * List-backed adapter that keeps its rows in objects and calls notifyDataSetChanged after each
 * change so the bound view refreshes. Row inflation and binding are left to AndAdapter, which gets
 * the layout id and the idvclz holder class.
 */
package org.normelor.lib.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * AndAdapter基类
 * 
 * 功能：<br>
 * <b> 1.数组管理
 * 
 * 
 */
public class BaseAdapter<T> extends AndAdapter<T> {

    /**
     * 绑定数据的集合
     */
    protected List<T> objects;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public BaseAdapter(Activity context,int layoutId) {
		this(context, new ArrayList<T>(), layoutId, null);
	}

	public BaseAdapter(Activity context,int layoutId, Class<? extends IViewHolder<T>> idvclz) {
		this(context, new ArrayList<T>(), layoutId, idvclz);
	}

	public BaseAdapter(Activity context, List<T> object,int layoutId,
                      Class<? extends IViewHolder<T>> idvclz) {
		super(layoutId,context,idvclz);
		// A null list becomes a new empty ArrayList; a non-null one is used directly, so changes
		// made here or by the caller are shared.
		if (object == null) {
			objects = new ArrayList<T>();
		} else {
			objects = object;
		}
	}

	public BaseAdapter(Activity context, T[] object,int layoutId,
                      Class<? extends IViewHolder<T>> idvclz) {
		// Arrays.asList gives a fixed-size list backed by the array, so add and remove calls throw
		// UnsupportedOperationException until setItems installs an ArrayList.
		this(context, Arrays.asList(object), layoutId,idvclz);
	}

	/**
	 * 获取
	 */
	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public T getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so a row's id shifts when earlier rows are removed.
		return position;
	}

	// 数据
	public int getItemIndex(T object) {
		return objects.indexOf(object);
	}

	public List<T> getItems() {
		return objects;
	}

	// 数据修改
	public void addItem(T object) {

		if (object != null) {
			objects.add(object);
			notifyDataSetChanged();
		}
	}

	public void addItems(List<T> objects) {
		if (objects != null) {
			this.objects.addAll(objects);
			notifyDataSetChanged();
		}
	}

	public void addItems(T... objects) {
		addItems(Arrays.asList(objects));
	}

	public void setItems(List<T> objects) {
		// The backing list is replaced, not cleared, so a list passed in earlier or got from
		// getItems is no longer tied to the adapter; a null argument leaves it empty.
		this.objects = new ArrayList<T>();
		addItems(objects);
		notifyDataSetChanged();
	}

	public void setItems(T... objects) {
		this.objects = new ArrayList<T>();
		addItems(objects);
	}

	public void deleteItems(List<T> objects) {
		// 注意 傳入的對象 如果内容一样 但是不是当前内存中的对象会删除失败 可以先基本类型 类型到数组对比位置
		this.objects.removeAll(objects);
		notifyDataSetChanged();
	}

	public void deleteItem(T object) {
		// Matching uses equals, only the first equal element is removed, and the view is notified
		// even when nothing matched.
		if (this.objects.indexOf(object) != -1) {
			this.objects.remove(object);
		}
		notifyDataSetChanged();
	}

	public void deleteItem(int position) {
		this.objects.remove(position);
		notifyDataSetChanged();
	}

	public void deleteAllItems() {
		this.objects.clear();
		notifyDataSetChanged();
	}

	public void release() {

		if (objects != null) {
			objects.clear();
		}
		objects = null;
	}
}
