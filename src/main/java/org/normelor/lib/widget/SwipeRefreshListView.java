/*
 * Serves as a pull-to-refresh container that creates its own RecyclerView child with a vertical
 * LinearLayoutManager and exposes it through getters and pass-through setters. Two flags record
 * whether the caller has chosen a color scheme or a refresh listener. When setAdapter runs, it
 * fills in a default for whichever is still unset. To keep its own choices, a caller should set
 * them before setAdapter.
 */
package org.normelor.lib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

@SuppressLint(value = "InlinedApi")
public class SwipeRefreshListView  extends SwipeRefreshLayout {
	
	/**
	 * Set by all three color-scheme overrides, including the call inside defaultSet, so the
	 * default colors are applied at most once.
	 */
	private boolean isSetColor;
	/**
	 * This stays true only while a non-null listener is installed. Passing null clears it, so the
	 * next setAdapter installs the default listener again.
	 */
	private boolean isSetListener;
	LinearLayoutManager layoutManager;
	private RecyclerView recyclerview;

	public SwipeRefreshListView(Context context) {
		super(context);
		initView(context);
	}

	public SwipeRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * The default listener ends the spinner at once, so a pull with no caller listener never stays
	 * in the refreshing state.
	 */
	private void defaultSet(){
		if(!isSetColor){
			setColorSchemeResources(android.R.color.holo_blue_bright, 
					android.R.color.holo_green_light, 
					android.R.color.holo_orange_light, 
					android.R.color.holo_red_light);
		}
		if(!isSetListener){
			setOnRefreshListener(new OnRefreshListener() {
				
				@Override
				public void onRefresh() {
					setRefreshing(false);
				}
			});
		}
	}
	
	private void initView(Context context){
		recyclerview = new RecyclerView(context);
		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerview.setLayoutManager(layoutManager);
		addView(recyclerview);
	}

	public LinearLayoutManager getLinearLayoutManager(){
		return layoutManager;
	}

	public RecyclerView getRecyclerView(){
		return recyclerview;
	}


	public void setAdapter(RecyclerView.Adapter<?> adapter){
		defaultSet();
		recyclerview.setAdapter(adapter);
	}

	public void setColorScheme(int colorRes1, int colorRes2, int colorRes3,
			int colorRes4) {
		super.setColorScheme(colorRes1, colorRes2, colorRes3, colorRes4);
		isSetColor = true;
	}

	public void setColorSchemeColors(int color1, int color2, int color3,
			int color4) {
		super.setColorSchemeColors(color1, color2, color3, color4);
		isSetColor = true;
	}

	public void setColorSchemeResources(int colorRes1, int colorRes2,
			int colorRes3, int colorRes4) {
		super.setColorSchemeResources(colorRes1, colorRes2, colorRes3, colorRes4);
		isSetColor = true;
	}

	/**
	 * Only the RecyclerView gets the new manager; getLinearLayoutManager keeps returning the
	 * original one.
	 */
	public void setLayoutManager(RecyclerView.LayoutManager layout){
		recyclerview.setLayoutManager(layout);
	}

	@Override
	public void setOnRefreshListener(OnRefreshListener listener) {
		super.setOnRefreshListener(listener);
		if(listener!=null){
			isSetListener = true;
		}else{
			isSetListener = false;
		}
	}

	public void setOnScrollListener(RecyclerView.OnScrollListener listener){
		recyclerview.setOnScrollListener(listener);
	}
}
