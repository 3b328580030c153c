package com.renvolor.wifi;

import static com.renvolor.identify.AddDeviceTest.follow;
import static com.renvolor.identify.AddDeviceTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.renvolor.TestState;
import com.renvolor.activity.MainFragmentActivity;
import com.renvolor.device.DeviceSmartTVActivity;
import com.renvolor.fragments.ChooseDeviceFragment;
import com.renvolor.hardware.TcpKeySender;
import com.renvolor.identify.AddDeviceTest;
import com.renvolor.identify.TakePhotoSuccessActivity;
import com.yidiwpaizhao.remote.R;

import java.net.InetAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import wifibox.IrBox;

@RunWith(RobolectricTestRunner.class)
public class WifiDiscoveryTest extends TestState.WithServer {
	@Before
	public void connect() throws Exception {
		// The phone's Wi-Fi address is on this machine's loopback network, where the box listens.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setConnectionInfo(info);
	}

	/** Opens discovery from the add screen's device-type grid and searches. */
	private WifiDiscoveryActivity discover() throws Exception {
		MainFragmentActivity main = AddDeviceTest.openAddDevice();
		ChooseDeviceFragment grid = (ChooseDeviceFragment) main.getFragmentManager().findFragmentById(R.id.container_layout);
		// Position 7, passed as both position and id, is the grid cell that opens
		// WifiDiscoveryActivity, as the follow on the next line requires.
		grid.onItemClick(null, null, 7, 7);
		WifiDiscoveryActivity discovery = follow(main, WifiDiscoveryActivity.class);
		discovery.findViewById(R.id.btn_discover).performClick();
		TextView ip = (TextView) discovery.findViewById(R.id.info_ip);
		// Polls up to 400 times at 25 ms, about 10 seconds, while the label still reads
		// wifi_searching; no assertion is made here, and each caller checks the final label
		// itself.
		for (int i = 0; i < 400 && ip.getText().toString().equals(discovery.getString(R.string.wifi_searching)); i++) {
			Thread.sleep(25);
			idle();
		}
		return discovery;
	}

	@Test
	public void aFoundBoxGetsItsRemoteInNetworkModeAndReceivesItsKeys() throws Exception {
		IrBox box = new IrBox();
		// The box must be listening before discovery starts, or the search finds nothing.
		box.start();
		try {
			WifiDiscoveryActivity discovery = discover();
			assertEquals("127.0.0.1", ((TextView) discovery.findViewById(R.id.info_ip)).getText().toString());
			discovery.findViewById(R.id.info_ip).performClick();
			TakePhotoSuccessActivity success = follow(discovery, TakePhotoSuccessActivity.class);
			success.findViewById(R.id.success_finish).performClick();
			DeviceSmartTVActivity remote = follow(success, DeviceSmartTVActivity.class);

			// MENU has no fixed packet: the box gets that key's own bytes; HOME is one of the fixed packets.
			remote.findViewById(R.id.smart_tv_menu).performClick();
			// awaitMessage takes the message's order number and a timeout, waiting up to 5000 ms
			// for the first message the box receives.
			assertArrayEquals(new byte[] { 0x04, (byte) 0xFB, 0x43 }, box.awaitMessage(1, 5000));
			remote.findViewById(R.id.smart_tv_home).performClick();
			byte[] home = box.awaitMessage(2, 5000);
			// The hex string below has 136 characters, which is 68 bytes.
			assertEquals(68, home.length);
			assertArrayEquals(TcpKeySender.hexToBytes("04004101000000c7003a0100000000020000000003000000030400000066050000000006000000080700000000000000000800000000000000000a000000020b00000301"), home);
		} finally {
			// The box is stopped in finally so that its listener does not outlive a failed
			// assertion.
			box.stop();
		}
	}

	@Test
	public void discoveryWithNoBoxAnsweringSaysSo() throws Exception {
		// No IrBox is started here, so the search must end on the no-box message.
		WifiDiscoveryActivity discovery = discover();
		assertEquals(discovery.getString(R.string.wifi_no_box), ((TextView) discovery.findViewById(R.id.info_ip)).getText().toString());
	}
}
