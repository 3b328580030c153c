/*
 * Tests step-by-step identification of an air conditioner's remote, with IrEmitterShadow recording
 * each infrared frame in place of sending it. The first test reads the brand's candidate remotes
 * from the server through ApiClient, rejects the first after one frame and accepts the second
 * after three, then checks that the success screen gets the second candidate and that finishing
 * saves it as an AC device and opens its remote. The second test shows that a brand with no
 * remotes sends nothing, starts no screen and reports that no options are left.
 */
package com.renvolor.identify;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvolor.TestState;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.Channel;
import com.renvolor.data.InputSource;
import com.renvolor.data.api.ApiClient;
import com.renvolor.device.DeviceACActivity;
import com.renvolor.IrEmitterShadow;
import com.yidiwpaizhao.remote.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = IrEmitterShadow.class)
public class StepIdentifyACActivityTest extends TestState.WithServer {
	/**
	 * Unlike a bare performClick, the looper is drained after each press so the screen's reaction
	 * is complete before the next one.
	 */
	private static void press(android.app.Activity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void walksTheBrandsRemotesAndSavesTheConfirmedOne() {
		List<Channel> candidates = new ApiClient().getDevices("AC", "GREE");
		// At least two candidates are needed because the test accepts the second one.
		assertTrue(candidates.size() >= 2);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepIdentifyACActivity.class)
				.putExtra("Device", "AC").putExtra("Brand", "GREE");
		StepIdentifyACActivity screen = Robolectric.buildActivity(StepIdentifyACActivity.class, intent).setup().get();
		shadowOf(getMainLooper()).idle();

		// the first remote's power frame gets no reaction; the second one's power, mode and
		// temperature frames do
		press(screen, R.id.step_img);
		press(screen, R.id.step_no);
		for (int step = 0; step < 3; step++) {
			press(screen, R.id.step_img);
			press(screen, R.id.step_yes);
		}
		// Four frames: one from the rejected remote and three from the accepted one.
		assertEquals(4, IrEmitterShadow.sent.size());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(TakePhotoSuccessActivity.class.getName(), next.getComponent().getClassName());
		// The candidate that reached the success screen is identified by its region, which must be
		// the second candidate's.
		assertEquals(candidates.get(1).getRegion(), TakePhotoSuccessActivity.channel.getRegion());

		TakePhotoSuccessActivity success = Robolectric.buildActivity(TakePhotoSuccessActivity.class, next).setup().get();
		press(success, R.id.success_finish);
		InputSource saved = null;
		// Each AC item overwrites saved, so the last AC item in the store is kept, and saved stays
		// null if there is none.
		for (InputSource item : ServiceProvider.getInstance().getLocalStore().getItems()) {
			saved = item.getType().equals("AC") ? item : saved;
		}
		// The saved device holds the candidate's region as its description and the candidate's
		// language as its brand.
		assertEquals(candidates.get(1).getRegion(), saved.getDescription());
		assertEquals(candidates.get(1).getLanguage(), saved.getBrand());
		assertEquals(DeviceACActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aBrandWithoutRemotesRunsOutOfOptions() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepIdentifyACActivity.class)
				.putExtra("Device", "AC").putExtra("Brand", "NOSUCHBRAND");
		StepIdentifyACActivity screen = Robolectric.buildActivity(StepIdentifyACActivity.class, intent).setup().get();
		shadowOf(getMainLooper()).idle();
		// Three rounds of try and yes with no candidates must neither send a frame nor move on.
		for (int step = 0; step < 3; step++) {
			press(screen, R.id.step_img);
			press(screen, R.id.step_yes);
		}

		assertTrue(IrEmitterShadow.sent.isEmpty());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(screen.getString(R.string.stepidentify_toast_noMoreOptions), ShadowToast.getTextOfLatestToast());
	}
}
