/*
 * Adapts string items for SceneDvdActivity. It keeps that activity in a field, and each
 * NumberKeyViewHolder it creates holds a reference to this adapter.
 */
package com.renvolor.scene;

import android.app.Activity;

import org.normelor.lib.base.AndAdapter.IViewHolder;
import org.normelor.lib.base.BaseAdapter;

class NumberKeyAdapter extends BaseAdapter<String> {

    final SceneDvdActivity activity;

    NumberKeyAdapter(SceneDvdActivity activity, Activity context, int resId) {
        super(context, resId);
        this.activity = activity;
    }

    @Override
    protected IViewHolder<String> createViewHolder() {
        // Each row gets a fresh holder tied to this adapter.
        return new NumberKeyViewHolder(this);
    }
}
