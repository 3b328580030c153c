/*
 * Handles a headset removal. If the hardware controller still reports the headset on, it records
 * it as off, calls RemoteController.unplugHeadset and shows a top dialog whose OK button closes
 * the dialog and the activity; otherwise it finishes at once.
 */
package com.renvolor.hardware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;

import org.normelor.lib.util.AppUtil;

public class HeadsetPlugOutActivity extends Activity implements View.OnClickListener
{
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if(RemoteRegistry.hardwareController.isHeadsetOn())
		{
			RemoteRegistry.hardwareController.setHeadsetState(false);
			
			RemoteController.unplugHeadset(getApplicationContext());
			showPlugOutDialog();
		}
		else
		{
			finish();
		}
	}
	
	@SuppressLint("InflateParams")
	private void showPlugOutDialog()
	{
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setWindowAnimations(R.style.dialog_headset_animstyle); // 设置窗口弹出动画
		dialog.setContentView(R.layout.dialog_headset_plug_out);
		dialog.show();
		
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Full screen width at the top, dimming what lies behind to 0.8.
		params.width = AppUtil.getScreenWidth(HeadsetPlugOutActivity.this);
		params.gravity = Gravity.TOP;
		params.dimAmount = 0.8f;
	    dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
	    dialog.getWindow().setAttributes(params);
	    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    
	    // Unlike the plug-in dialog, this one keeps the Dialog default of being cancelable, so the
	    // back key can close it too.
	    dialog.setOnDismissListener(new PlugOutDismissListener(this));
	    
	    ((View) dialog.findViewById(R.id.ok_btn)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		
		if(R.id.ok_btn == id)
		{
			dialog.cancel();
			dialog = null;
			finish();
		}		
	}
}
