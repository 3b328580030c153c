/*
 * Replaces the feedback library's default screen: startFeedbackActivity opens
 * MyConversationActivity using the context given at construction.
 */
package com.renvolor.user;

import android.content.Context;
import android.content.Intent;

import com.umeng.fb.FeedbackAgent;

public class ConversationFeedbackAgent extends FeedbackAgent {
    	
    	/**
    	 * Kept separately because launching the replacement screen needs the constructor's
    	 * context.
    	 */
    	private Context context;
    	public ConversationFeedbackAgent(Context ctx) {
    		super(ctx);
    		this.context = ctx;
    	}
    	
    	@Override
    	public void startFeedbackActivity() {
    		// Launch failures are printed and swallowed, so callers never see an exception.
    		try {						
    			Intent i = new Intent();
    			i.setClass(context, 
    					MyConversationActivity.class);
    			context.startActivity(i);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
}
