/*
 * Drives the add-device flow under Robolectric against the test server that TestState.WithServer
 * provides, and holds static helpers that the other identify tests reuse. Every UI action is
 * followed by idle, which drains the main looper so that posted work has run before anything is
 * asserted. clickItem and follow let a test move from screen to screen: click a list row, then
 * build whichever activity the previous one recorded as started, with that same intent. The tests
 * pick a TV from the brand and model lists through to its remote, walk the step-identification
 * answers, and check the error shown when the server is stopped.
 */
package com.renvolor.identify;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvolor.RemoteRegistry;
import com.renvolor.Start;
import com.renvolor.TestState;
import com.renvolor.activity.MainFragmentActivity;
import com.renvolor.data.InputSource;
import com.renvolor.device.DeviceTVActivity;
import com.yidiwpaizhao.remote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest extends TestState.WithServer {
	/**
	 * Runs every task queued on the main looper; without it, work posted by a click or by activity
	 * setup would not have happened yet when the caller asserts.
	 */
	public static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/** Clicks the item of an adapter view whose row shows the text. */
	public static void clickItem(View root, int listId, String text) {
		AdapterView<?> list = (AdapterView<?>) root.findViewById(listId);
		// Only the children currently laid out are searched, so a row that is not laid out cannot
		// match and the search ends in the AssertionError below.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Start.visibleTexts(list.getChildAt(i)).contains(text)) {
				// Child index i counts from the first visible row, so adding
				// getFirstVisiblePosition gives the adapter position; with row 3 first visible and
				// i = 2, position 5 is clicked.
				list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
				idle();
				return;
			}
		}
		// Reached only when no laid-out row shows the text; the message lists what the list does
		// show.
		throw new AssertionError(text + " not in " + Start.visibleTexts(list));
	}

	/** Starts the activity that the given one started last, as the system would. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// getNextStartedActivity removes the recorded intent, so calling follow twice on the same
		// activity expects it to have started two screens.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from, intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// The next screen is built from the recorded intent itself, so extras set by the previous
		// screen reach it; setup runs it through create, start and resume.
		T next = Robolectric.buildActivity(expected, intent).setup().get();
		idle();
		return next;
	}

	public static MainFragmentActivity openAddDevice() {
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		idle();
		main.findViewById(R.id.add_btn).performClick();
		idle();
		// The add-device entry must be visible after add is tapped, otherwise the click below
		// would act on a hidden view.
		assertEquals(View.VISIBLE, main.findViewById(R.id.add_device).getVisibility());
		main.findViewById(R.id.add_device).performClick();
		idle();
		return main;
	}

	@Test
	@Config(qualifiers = "h1000dp")
	public void tvChosenFromBrandAndModelListsIsSavedInRoomAndOpensItsRemote() throws Exception {
		MainFragmentActivity main = openAddDevice();
		View root = main.findViewById(R.id.container_layout);
		clickItem(root, R.id.device_grid, "TV");
		// The famous-brand grid's "More" tile leads to the full brand list, where the Samsung row
		// is chosen.
		clickItem(root, R.id.tv_famousbrand_grid, "More");
		clickItem(root, R.id.brand_list, "Samsung (三星)");

		TakePhotoDemoActivity demo = follow(main, TakePhotoDemoActivity.class);
		demo.findViewById(R.id.ok_btn).performClick();
		TakePhotoActivity photo = follow(demo, TakePhotoActivity.class);
		// A long click on the photo screen's back button is what starts the model chooser here.
		photo.findViewById(R.id.back_btn).performLongClick();
		ChooseModelActivity models = follow(photo, ChooseModelActivity.class);
		// The chosen brand's model list shows exactly these two rows, in this order.
		assertEquals("[UA40D5000, UA55ES8000]", Start.visibleTexts(models.findViewById(R.id.model_list)).toString());
		clickItem(models.getWindow().getDecorView(), R.id.model_list, "UA55ES8000");

		TakePhotoSuccessActivity success = follow(models, TakePhotoSuccessActivity.class);
		// The success screen preselects "客厅" as the scene the device is saved into.
		assertEquals("客厅", ((TextView) success.findViewById(R.id.select_scene)).getText().toString());
		success.findViewById(R.id.success_finish).performClick();
		DeviceTVActivity remote = follow(success, DeviceTVActivity.class);
		assertFalse(remote.isFinishing());

		// The saved device is found by scene, type, maker and model, with the maker in upper case.
		InputSource tv = RemoteRegistry.findDevice("客厅", "TV", "SAMSUNG", "UA55ES8000");
		assertNotNull(tv);
		// The -1 default makes the check fail if the remote was started without a device_id extra.
		assertEquals(tv.getId().longValue(), remote.getIntent().getLongExtra("device_id", -1));
		// Besides being saved, the device becomes the first source of the room's "Watch TV"
		// profile.
		assertEquals(RemoteRegistry.findRemoteProfile("客厅", "Watch TV").getSource(0), tv);

		TestState.reset();
		// A main screen built after TestState.reset must still show the room and maker on its
		// pager.
		MainFragmentActivity relaunched = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		idle();
		String shown = Start.visibleTexts(relaunched.findViewById(R.id.pager)).toString();
		assertTrue(shown, shown.contains("客厅") && shown.contains("SAMSUNG"));
	}

	@Test
	public void stepAnswersWalkTheTreeToTheRemoteThatAnswers() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepIdentifyActivity.class)
				.putExtra("Device", "TV").putExtra("Brand", "CHANGHONG");
		StepIdentifyActivity step = Robolectric.buildActivity(StepIdentifyActivity.class, intent).setup().get();
		idle();
		// Three CHANGHONG remotes: the first POWER code is not it, the second is.
		step.findViewById(R.id.step_img).performClick();
		// step_no rejects the first remote's POWER code, and the second step_img tries the next
		// remote's.
		step.findViewById(R.id.step_no).performClick();
		step.findViewById(R.id.step_img).performClick();
		step.findViewById(R.id.step_yes).performClick();
		idle();

		follow(step, TakePhotoSuccessActivity.class);
		// The match is read from the static channel field of the success screen rather than from
		// the intent.
		assertEquals("3D42A3700iD", TakePhotoSuccessActivity.channel.getLabel());
		assertTrue(TakePhotoSuccessActivity.channel.getCount() > 0);
	}

	@Test
	public void brandListWithServerUnreachableShowsConnectionError() {
		// The server is stopped before the add-device screen opens, so the brand request for "TV
		// box" cannot reach it.
		server.stop();
		MainFragmentActivity main = openAddDevice();
		View root = main.findViewById(R.id.container_layout);
		clickItem(root, R.id.device_grid, "TV box");

		assertEquals(main.getString(R.string.brandchoose_toast_internetconnectionerror), ShadowToast.getTextOfLatestToast());
		// On the failed request the toast is shown and the brand list stays empty.
		assertEquals(0, ((ViewGroup) root.findViewById(R.id.brand_list)).getChildCount());
	}
}
