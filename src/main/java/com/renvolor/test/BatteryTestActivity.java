/*
 * Battery test screen that keeps pressing a remote button on one device. The device id comes from
 * the launching intent. If no device matches, no views are bound and no listeners are installed.
 * The button listeners, TransmitThread and CountHandler share count and running. These are
 * volatile because the transmit thread reads and changes them off the UI thread, while
 * CountHandler redraws the label.
 */
package com.renvolor.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.RemoteRegistry;
import com.renvolor.data.InputSource;
import com.renvolor.hardware.RemoteController;

public class BatteryTestActivity extends Activity {
	
	TextView countText;
	Button sendButton,countdownButton;
	private InputSource device=null;
	RemoteController transmitter=null;
	Handler countHandler;
	Thread transmitThread = new Thread(new TransmitThread(this));
	volatile int count=0;
	volatile boolean running = false;
	private Button stopButton,endButton;
	EditText countInput;
	
	@SuppressLint("HandlerLeak")
	public void initViews(){
		device = RemoteRegistry.findDeviceById((int)getIntent().getLongExtra("device_id", -1));
		if (device!=null) {
			transmitter = new RemoteController(device);
			countText = (TextView)findViewById(R.id.textView);
			sendButton = (Button)findViewById(R.id.buttonSend);
			stopButton = (Button)findViewById(R.id.buttonStop);
			endButton = (Button)findViewById(R.id.buttonEnd);
			countInput = (EditText)findViewById(R.id.setting_transmit_count);
			countdownButton = (Button)findViewById(R.id.setting_start_countDown);
			countText.setText("Transmit Count:" + count);
			// Built here on the UI thread, so its messages are handled on that thread, where
			// touching countText is allowed.
			countHandler = new CountHandler(this);
			sendButton.setOnClickListener(new BatteryStartListener(this));
			stopButton.setOnClickListener(new BatteryPauseListener(this));
			endButton.setOnClickListener(new BatteryResetListener(this));
			countdownButton.setOnClickListener(new CountdownClickListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_battery);
		initViews();
	}
	
	

}
