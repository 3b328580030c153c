/*
 * RecyclerView adapter over a list of items that inflates one layout for every row and hands
 * binding to createViewHolder. onCreateViewHolder inflates resId into a plain holder.
 * onBindViewHolder gets an AndQuery for the row's view from aq.recycle and passes it, the item and
 * the position to createViewHolder, which does nothing unless a subclass overrides it. The list
 * helpers change objects and call notifyDataSetChanged, so all rows are rebound after each change.
 */
package org.normelor.lib.base;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.normelor.lib.aquery.AndQuery;

/**
 * AndAdapter基类
 * <p/>
 * 功能：<br>
 * <b>1.数组管理
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 绑定数据的集合
     */
    protected List<T> objects;
    protected AndQuery aq;
    private int resId;

    /**
     * Called on every bind; overriding it is the only way rows get data and listeners.
     */
    public void createViewHolder(AndQuery aq, T item, int pos){
        // 由子类实现：布局绑定 数据显示 事件绑定
    }

    /**
     * 构造函数
     */
    public BaseRecyclerAdapter(Activity activity, List<T> objects, int resId) {
        // A null list becomes a new ArrayList; otherwise the caller's list is used directly, so
        // changes on either side are shared.
        if (objects == null) {
            this.objects = new ArrayList<T>();
        } else {
            this.objects = objects;
        }
        this.resId = resId;
        // One activity-bound query is kept here, and each bind derives a row query from it with
        // recycle.
        aq = new AndQuery(activity);
    }

    /**
     * 获取
     */
    @Override
    public int getItemCount() {
        return objects.size();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView reads this only when stable ids are enabled; here it is just the position.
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
        // The backing list is replaced, not cleared, so a list got earlier from getItems is no
        // longer the adapter's; a null argument leaves it empty.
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
        if (this.objects.indexOf(object) != -1) {
            this.objects.remove(object);
        }
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size - 1.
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AndQuery query = aq.recycle(holder.itemView);
        createViewHolder(query, getItem(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = null;
        // Inflated with a null root, so parent only provides the context; every viewType gets the
        // same resId layout.
        mView = View.inflate(parent.getContext(), resId, null);
        IViewHolder holder = new IViewHolder(mView);
        return holder;
    }

    /**
     * RecycleView里面的Item ViewHolder
     */
    class IViewHolder extends RecyclerView.ViewHolder {

        public IViewHolder(View itemView) {
            super(itemView);
        }
    }

}
