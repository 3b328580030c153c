/*
 * Tests the voice service under the zh-rCN locale, with IrEmitterShadow recording infrared output
 * and the test server behind it. setUp stores a SONY TV in room "客厅", calls
 * TvGuideActivityTest.setTopBox, builds the main screen and scans the services it started until
 * VoiceService turns up, then creates that service from the same intent. say taps the service's
 * floating button, types the sentence into the dialog's input and presses button1. The tests check
 * that a sentence naming room, maker and type opens that device's remote, that a channel name
 * sends digits, which slot a GrammarParser rule fills, and the toast for an unmatched sentence.
 */
package com.renvolor.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;


import com.renvolor.IrEmitterShadow;
import com.renvolor.TestState;
import com.renvolor.activity.MainFragmentActivity;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.InputSource;
import com.renvolor.device.DeviceTVActivity;
import com.renvolor.tv.TvGuideActivityTest;
import com.renvolor.util.GrammarParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = IrEmitterShadow.class, qualifiers = "zh-rCN")
public class VoiceServiceTest extends TestState.WithServer {
	private Application app;
	private InputSource tv;
	private VoiceService service;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		tv = new InputSource("客厅", "TV", "SONY", "KDL-40");
		ServiceProvider.getInstance().getLocalStore().addItem(tv);
		TvGuideActivityTest.setTopBox();

		// the main screen starts the voice service
		Robolectric.buildActivity(MainFragmentActivity.class).setup();
		shadowOf(getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		// Other services started by the main screen are skipped until VoiceService's intent is
		// found.
		while (started != null && !started.getComponent().getClassName().equals(VoiceService.class.getName())) {
			started = shadowOf(app).getNextStartedService();
		}
		assertEquals(VoiceService.class.getName(), started.getComponent().getClassName());
		// Only create is run on the service, with the intent the main screen used.
		service = Robolectric.buildService(VoiceService.class, started).create().get();
	}

	/** Taps the floating button and says the sentence into the recognizer's dialog. */
	private void say(String sentence) {
		service.voiceButton.performClick();
		// The latest dialog is the one the floating button just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(android.R.id.input)).setText(sentence);
		// button1 is the dialog's positive button, which submits the typed sentence.
		dialog.findViewById(android.R.id.button1).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void sentenceNamingRoomBrandAndTypeOpensThatRemote() {
		say("我想打开客厅索尼电视。");
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(DeviceTVActivity.class.getName(), opened.getComponent().getClassName());
		// The remote is opened for the stored TV, passed by its id as device_id.
		assertEquals(tv.getId(), opened.getSerializableExtra("device_id"));

		say("打开客厅索尼"); // no type: the last sentence's type is not reused
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void sentenceNamingChannelSendsItsDigitsOnSetTopBox() {
		say("看上海新闻综合");
		// The channel is sent as the digit commands 1, 2, 3 on the set-top box prepared in setUp.
		assertEquals(Arrays.asList(1, 2, 3), IrEmitterShadow.commands());
	}

	@Test
	public void wordInTwoRulesIsCapturedByTheRuleThatMatched() {
		GrammarParser parser = new GrammarParser();
		// Both rules end in a device rule holding 电视, but the sentence starts with 打开, so only
		// OPEN matches and the word must land in OPEN_DEVICE, not CLOSE_DEVICE.
		parser.load(new ByteArrayInputStream(("root OPEN CLOSE\n$OPEN = 打开 $OPEN_DEVICE\n$OPEN_DEVICE = 电视 | 空调\n"
				+ "$CLOSE = 关闭 $CLOSE_DEVICE\n$CLOSE_DEVICE = 电视\n").getBytes(StandardCharsets.UTF_8)));
		Map<String, String> slots = new HashMap<String, String>();
		service.collectSlots(parser.findRule("打开电视"), slots);
		assertEquals("电视", slots.get("OPEN_DEVICE"));
	}

	@Test
	public void sentenceMatchingNoRuleIsShownAsUnrecognised() {
		say("打开卧室的灯");
		// The toast repeats the sentence after a fixed prefix, and nothing is started or sent.
		assertEquals("无法识别 指令: 打开卧室的灯", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(IrEmitterShadow.sent.isEmpty());
	}
}
