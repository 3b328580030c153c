/*
 * Adapter for the program (child) list of ClassifyListView. createViewHolder supplies
 * ChildViewHolder instances to the base adapter, and the owner field lets holders and their click
 * listeners reach the view's formatting, dialog and alarm code.
 */
package com.renvolor.widget.classifylistview;

import android.app.Activity;

import com.renvolor.tv.ProgramEntry;

import org.normelor.lib.base.AndAdapter;
import org.normelor.lib.base.BaseAdapter;

class ChildAdapter extends BaseAdapter <ProgramEntry> {
	final ClassifyListView owner;
	
	ChildAdapter(final ClassifyListView owner,final Activity activity,final int layout){
		super(activity,layout);
		this.owner = owner;
	}
	
	@Override
	protected AndAdapter.IViewHolder<ProgramEntry> createViewHolder() {
		return new ChildViewHolder(this);
	}
}
