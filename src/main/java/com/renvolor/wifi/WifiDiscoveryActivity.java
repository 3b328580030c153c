package com.renvolor.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;
import com.renvolor.app.CommandSender;
import com.renvolor.identify.TakePhotoSuccessActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.normelor.lib.base.BaseActivity;

/**
 * Finds a Wi-Fi IR box on the phone's Wi-Fi network: each address of its /24 subnet is tried on
 * the port TcpKeySender sends to. The first box that accepts is shown with its IP and MAC;
 * tapping the IP adds its remote (a XIAOMI TV, the box's fixed packets) in network mode, with
 * the extras WIFI and IPV4 that TakePhotoSuccessActivity hands on to the remote screen.
 */
public class WifiDiscoveryActivity extends BaseActivity implements View.OnClickListener {

	static final int PORT = 6091;
	static final int TIMEOUT_MS = 300;

	private TextView ipText;
	private TextView macText;
	String boxAddress;
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public int contentView() {
		return R.layout.wifi_peers;
	}

	@Override
	public void findViewsById() {
		ipText = findTextView(R.id.info_ip);
		macText = findTextView(R.id.mac);
	}

	@Override
	public void initListener() {
		findViewById(R.id.btn_discover).setOnClickListener(this);
		ipText.setOnClickListener(this);
	}

	@Override
	public void initValue() {
		CommandSender.getInstance().send(getClass().getName());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_discover) {
			discover();
		} else if (v.getId() == R.id.info_ip && boxAddress != null) {
			Intent intent = new Intent(this, TakePhotoSuccessActivity.class);
			intent.putExtra("Device", "TV");
			intent.putExtra("Brand", "XIAOMI");
			intent.putExtra("WIFI", true);
			intent.putExtra("IPV4", boxAddress);
			startActivity(intent);
		}
	}

	void discover() {
		WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
		boxAddress = null;
		macText.setText("");
		if (ip == 0) {
			ipText.setText(R.string.wifi_not_connected);
			return;
		}
		ipText.setText(R.string.wifi_searching);
		// The address is little-endian: its lowest byte is the first part of the dotted form.
		final String prefix = (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + ".";
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String found = findBox(prefix);
				handler.post(new Runnable() {
					@Override
					public void run() {
						showResult(found);
					}
				});
			}
		}).start();
	}

	/** The lowest address of the subnet whose box port accepts a connection, or null. */
	static String findBox(String prefix) {
		ExecutorService pool = Executors.newFixedThreadPool(32);
		List<Future<String>> answers = new ArrayList<Future<String>>();
		for (int i = 1; i < 255; i++) {
			final String address = prefix + i;
			answers.add(pool.submit(new Callable<String>() {
				@Override
				public String call() {
					Socket socket = new Socket();
					try {
						socket.connect(new InetSocketAddress(address, PORT), TIMEOUT_MS);
						return address;
					} catch (Exception e) {
						return null;
					} finally {
						try {
							socket.close();
						} catch (Exception e) {
						}
					}
				}
			}));
		}
		String found = null;
		try {
			for (int i = 0; i < answers.size() && found == null; i++) {
				found = answers.get(i).get();
			}
		} catch (Exception e) {
		}
		pool.shutdownNow();
		return found;
	}

	void showResult(String found) {
		boxAddress = found;
		if (found == null) {
			ipText.setText(R.string.wifi_no_box);
		} else {
			ipText.setText(found);
			macText.setText(readMac(found));
		}
	}

	/** The hardware address the ARP table holds for the IP, or "" when it holds none. */
	static String readMac(String ip) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					String[] parts = line.trim().split("\\s+");
					if (parts.length > 3 && parts[0].equals(ip)) {
						return parts[3];
					}
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
		}
		return "";
	}
}
