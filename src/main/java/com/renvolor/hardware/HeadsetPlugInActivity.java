/*
 * Handles a headset plug event carried by an intent with state, name and microphone extras. State
 * 1 shows a top dialog where the user picks the headset or the infrared transmitter; state 0
 * closes any dialog and finishes. Picking the transmitter asks the system, through hidden platform
 * calls reached by reflection, to treat the wired headset as unplugged. Both choices send message
 * codes to the handler. RemoteRegistry.updating is set while the dialog is up and cleared by
 * either choice.
 */
package com.renvolor.hardware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;

import java.lang.reflect.Method;

import org.normelor.lib.util.AppUtil;

public class HeadsetPlugInActivity extends Activity implements View.OnClickListener
{
	private Dialog dialog;
	private final int headsetStateCode = 1;
	private final int infraredStateCode = 2;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Intent intent = this.getIntent();
		// These defaults only appear in the printed output; the branches below test hasExtra
		// first.
		int state = intent.getIntExtra("state", 100000);
		String name  = intent.getStringExtra("name");
		int microPhoneOn = intent.getIntExtra("microphone", 1000000);
		
		System.out.println("----state-----" + state);
		System.out.println("----name-----" + name);
		System.out.println("----microphone-----" + microPhoneOn);

		// finish() only schedules closing, so the state checks below still run in this call.
		if(!RemoteRegistry.busy)
		{
			if(RemoteRegistry.hardwareController.hasIrEmitter())
			{
				finish();
			}
		}
		
		// Without a state extra, neither branch runs.
		if (intent.hasExtra("state")) {
			if (intent.getIntExtra("state", 0) == 0) {// unplugged
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
					dialog = null;
				}
				finish();
			} 
			else if (intent.getIntExtra("state", 0) == 1) {// plugged
				showPlugInDialog();
			}
		}
	}
	
	public void onClick(View v)
	{
		int id = v.getId();
		
		if(R.id.headset == id)
		{
			RemoteRegistry.updating = false;
			selectHeadset();	
			dialog.cancel();
			dialog = null;
			finish();
		}
		else if(R.id.infrared_transmitter == id)
		{
			RemoteRegistry.updating = false;
			selectInfrared();
			dialog.cancel();
			dialog = null;
			finish();
		}
	}
	
	@SuppressLint("NewApi")
	@SuppressWarnings({ "unused", "rawtypes" })
	private void selectHeadset()
	{
		handler.sendEmptyMessage(infraredStateCode);
	}
	
	@SuppressWarnings({ "unused", "rawtypes" })
	@SuppressLint("NewApi")
	private void selectInfrared()
	{
		//use reflection
		AudioManager mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		handler.sendEmptyMessage(infraredStateCode);
		try{
			// Before Jelly Bean, a sticky ACTION_HEADSET_PLUG with state 0 is broadcast through
			// ActivityManagerNative; FLAG_RECEIVER_REGISTERED_ONLY limits it to receivers
			// registered at run time.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) 
			{
				Intent intent = new Intent();
				intent.putExtra("name", "klick-headset");
	    		intent.putExtra("state", 0);
	    		intent.putExtra("microphone", 1);
	    		intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
	    		intent.setAction(Intent.ACTION_HEADSET_PLUG);
	    		
	    		Class targetCls = Class.forName("android.app.ActivityManagerNative");
	    		Method method = targetCls.getMethod("broadcastStickyIntent", Intent.class, String.class);
	    		method.setAccessible(true);
	    		// broadcastStickyIntent is static, so invoke ignores its first argument.
	    		method.invoke(targetCls, intent, null);
	    		
	    		handler.sendEmptyMessage(headsetStateCode);
	    	}
	    	else
	    	{    		
	    		// From Jelly Bean on, AudioManager.setWiredDeviceConnectionState is called with
	    		// state 0 for both device types.
	    		Method method = mAudioManager.getClass().getMethod("setWiredDeviceConnectionState", new Class[]{int.class,int.class,String.class});
	    		method.setAccessible(true);
	    		// wired headset and wired headphone output devices
	    		method.invoke(mAudioManager, 4, 0, "klick-headset");
	    		method.invoke(mAudioManager, 8, 0, "klick-headset"); 
	    		handler.sendEmptyMessage(headsetStateCode);
	    	}
		}catch(Exception e){

			// A failed reflective call still sends headsetStateCode, so the handler gets the same
			// message either way.
			handler.sendEmptyMessage(headsetStateCode);
		}
		
	}
	
	@SuppressLint("InflateParams")
	private void showPlugInDialog()
	{
		// Cleared again by either button in onClick.
		RemoteRegistry.updating = true;
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setWindowAnimations(R.style.dialog_headset_animstyle); // 设置窗口弹出动画
		dialog.setContentView(R.layout.dialog_headset_plug_in);
		dialog.show();
		
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = AppUtil.getScreenWidth(HeadsetPlugInActivity.this);
		params.gravity = Gravity.TOP;
		params.dimAmount = 0.8f;
	    dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
	    dialog.getWindow().setAttributes(params);
	    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    // Neither back nor an outside touch can cancel the dialog, so the user closes it through
	    // one of the two buttons.
	    dialog.setCanceledOnTouchOutside(false);
	    dialog.setCancelable(false);
	    
	    dialog.setOnDismissListener(new PlugInDismissListener(this));
	    
	    ((View) dialog.findViewById(R.id.headset)).setOnClickListener(this);
	    ((View) dialog.findViewById(R.id.infrared_transmitter)).setOnClickListener(this);
	}
	
	/**
	 * As a field initializer, the handler exists from construction, before onCreate or onClick use
	 * it.
	 */
	private Handler handler = new HeadsetStateHandler(this);
}
