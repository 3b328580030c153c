/*
 * Tests photo identification: the camera screen takes a picture, the app uploads two photos to the
 * test server, and the server's answer opens either the success screen or the failure screen.
 * Before each test a camera is registered with ShadowCamera and the main screen is built. capture
 * drives the camera by hand through reflection and Robolectric's camera shadow, then polls until
 * the uploads and the next activity appear. Unmatched photos are stored as a Reminder holding the
 * two picture ids, and a push payload delivered through PushManager later turns it into a
 * notification that opens the list of identified models.
 */
package com.renvolor.identify;

import static com.renvolor.identify.AddDeviceTest.follow;
import static com.renvolor.identify.AddDeviceTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.MotionEvent;

import com.igexin.sdk.PushManager;
import com.renvolor.Start;
import com.renvolor.TestState;
import com.renvolor.activity.MainFragmentActivity;
import com.renvolor.app.ServiceProvider;
import com.renvolor.data.Channel;
import com.renvolor.data.Reminder;
import com.renvolor.preview.CameraPreview;
import com.renvolor.preview.PreviewBuffer;
import com.yidiwpaizhao.remote.R;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import server.Photos;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest extends TestState.WithServer {
	@Before
	public void cameraAndMainScreen() throws Exception {
		// Registers camera 0 with default info so that a camera exists for the screen under test.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		// The push receiver reports through the main screen's context.
		Robolectric.buildActivity(MainFragmentActivity.class).setup();
		idle();
	}

	/**
	 * Opens the camera screen, lets a preview frame arrive, takes the photo, focuses, and waits
	 * until both photos are uploaded and a next screen is started.
	 */
	private TakePhotoActivity capture(String brand) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePhotoActivity.class)
				.putExtra("Device", "TV").putExtra("Brand", brand);
		TakePhotoActivity activity = Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
		// Called directly with no holder because Robolectric creates no drawing surface; the
		// private camera field is read only after this call.
		activity.surfaceCreated(null);
		Field field = TakePhotoActivity.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(activity);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// One frame of width × height × 3/2 bytes, the YUV 4:2:0 size; a 640 × 480 preview would
		// need 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// The static buffer is cleared so the loop below waits for a frame from this run.
		PreviewBuffer.bytes = null;
		// Feeds the same frame up to 200 times, 10 ms apart (about 2 s), until a frame has been
		// published in PreviewBuffer.bytes; the sleep lets work off the main thread catch up.
		for (int i = 0; i < 200 && PreviewBuffer.bytes == null; i++) {
			shadowOf(camera).invokePreviewCallback(frame);
			Thread.sleep(10);
		}

		// The photo is triggered by a raw ACTION_DOWN touch at 0,0 rather than by performClick.
		activity.findViewById(R.id.take_photo_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Reports a successful focus to the callback the screen registered with the shadow camera.
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		// Polls up to 200 times, 25 ms apart (about 5 s), until the server holds two uploads and a
		// next activity is recorded; peek leaves that intent in place for follow.
		for (int i = 0; i < 200 && (server.photos.uploads.size() < 2 || shadowOf(activity).peekNextStartedActivity() == null); i++) {
			Thread.sleep(25);
			idle();
		}
		// A last 200 ms wait and idle let any work still running after the loop post its results
		// to the main looper.
		Thread.sleep(200);
		idle();
		return activity;
	}

	@Test
	public void stoppedPreviewEndsItsFrameWorker() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePhotoActivity.class)
				.putExtra("Device", "TV").putExtra("Brand", "SONY");
		TakePhotoActivity activity = Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
		activity.surfaceCreated(null);
		// Reads CameraPreview's private processor thread, then waits at most 1 s after
		// surfaceDestroyed for it to end.
		Field field = CameraPreview.class.getDeclaredField("processor");
		field.setAccessible(true);
		Thread worker = (Thread) field.get(activity.cameraPreview);
		activity.surfaceDestroyed(null);
		worker.join(1000);
		assertFalse(worker.isAlive());
	}

	@Test
	public void captureUploadsTwoPhotosAndAMatchOpensTheSuccessScreen() throws Exception {
		TakePhotoActivity activity = capture("SONY");

		assertEquals(2, server.photos.uploads.size());
		// Each of the two uploads carries the type, the brand and a ratio field, and a non-empty
		// file1.
		for (Photos.Upload upload : server.photos.uploads.values()) {
			assertEquals("TV", upload.fields.get("type"));
			assertEquals("SONY", upload.fields.get("brand"));
			assertNotNull(upload.fields.get("ratio"));
			assertTrue(upload.files.get("file1").length > 0);
		}
		follow(activity, TakePhotoSuccessActivity.class);
		// On the test server, SONY photos match the KDL-40EX520 remote.
		assertEquals("KDL-40EX520", TakePhotoSuccessActivity.channel.getLabel());
	}

	@Test
	public void unmatchedPhotosAreKeptAsARequestThatAPushResolves() throws Exception {
		TakePhotoActivity activity = capture("SAMSUNG");
		TakePhotoFailActivity fail = follow(activity, TakePhotoFailActivity.class);
		// listReminders(false) must hold exactly one request; its start and end times are compared
		// with the server's picture ids in the order its keys iterate.
		List<Reminder> requests = ServiceProvider.getInstance().getLocalStore().listReminders(false);
		assertEquals(1, requests.size());
		List<Long> picIds = new ArrayList<Long>(server.photos.uploads.keySet());
		assertEquals(picIds.get(0), requests.get(0).getStartTime());
		assertEquals(picIds.get(1), requests.get(0).getEndTime());
		// The failure screen receives the first picture id as PicId1.
		assertEquals(picIds.get(0).longValue(), fail.getIntent().getLongExtra("PicId1", 0));
		// The manual model entry opens ChooseModelActivity for the same type and brand.
		fail.findViewById(R.id.model_input_btn).performClick();
		Intent models = shadowOf(fail).getNextStartedActivity();
		assertEquals(ChooseModelActivity.class.getName(), models.getComponent().getClassName());
		assertEquals("TV/SAMSUNG", models.getStringExtra("Device") + "/" + models.getStringExtra("Brand"));

		// Over HTTP, tells the test server that the second picture is identified as remote 1001,
		// before the push arrives.
		new URL(server.getBaseUrl() + "/picture.do?action=identify&picId=" + picIds.get(1) + "&remoterId=1001").openStream().close();
		Context context = RuntimeEnvironment.getApplication();
		// The payload names the second picture id after "PicIdentified=", followed by
		// slash-separated maker, model and one more value.
		PushManager.getInstance().deliverPayload(context, "task", "message",
				("PicIdentified=" + picIds.get(1) + "/SAMSUNG/UA55ES8000/Samsung").getBytes());
		idle();

		// Exactly one notification is posted, and its content intent is what opens the list of
		// identified models.
		List<Notification> notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, notifications.size());
		Intent open = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
		PhotoRequestSuccessActivity list = Robolectric.buildActivity(PhotoRequestSuccessActivity.class, open).setup().get();
		idle();
		assertEquals("[UA55ES8000]", Start.visibleTexts(list.findViewById(R.id.photo_device_list)).toString());
		AddDeviceTest.clickItem(list.getWindow().getDecorView(), R.id.photo_device_list, "UA55ES8000");
		follow((Activity) list, TakePhotoSuccessActivity.class);
		// The channel's model field carries the maker here.
		assertEquals("SAMSUNG", TakePhotoSuccessActivity.channel.getModel());
	}

	@Test
	public void aPushForARequestTheServerNoLongerHoldsRemovesIt() throws Exception {
		// The stored request holds ids 5 and 6, and the push names 6, a picture the test server
		// was never sent in this test.
		ServiceProvider.getInstance().getLocalStore().saveReminder(new Reminder("TV", "SAMSUNG", 5L, 6L));
		PushManager.getInstance().deliverPayload(RuntimeEnvironment.getApplication(), "task", "message",
				"PicIdentified=6/SAMSUNG/UA55ES8000/Samsung".getBytes());
		idle();

		assertEquals(0, ServiceProvider.getInstance().getLocalStore().listReminders(false).size());
	}

	@Test
	public void aRowOpensItsOwnRequestAfterARepeatedModelIsMerged() throws Exception {
		// Three requests, two of them with the same label, so the list merges them into one row.
		String[] labels = { "UA55ES8000", "UA55ES8000", "KDL-40EX520" };
		for (int i = 0; i < labels.length; i++) {
			// 2i and 2i+1 give each request its own pair of ids: 0/1, 2/3 and 4/5.
			Reminder request = new Reminder("TV", "SAMSUNG", 2L * i, 2L * i + 1);
			ServiceProvider.getInstance().getLocalStore().saveReminder(request);
			// The channel is set after the first save and written back with updateReminder.
			request.setChannel(new Channel("TV", "SAMSUNG", labels[i], "", ""));
			ServiceProvider.getInstance().getLocalStore().updateReminder(request);
		}
		PhotoRequestSuccessActivity list = Robolectric.buildActivity(PhotoRequestSuccessActivity.class).setup().get();
		idle();
		// After the merge the KDL-40EX520 row must still open the third request's own channel, not
		// the one at its row index.
		AddDeviceTest.clickItem(list.getWindow().getDecorView(), R.id.photo_device_list, "KDL-40EX520");
		follow((Activity) list, TakePhotoSuccessActivity.class);
		assertEquals("KDL-40EX520", TakePhotoSuccessActivity.channel.getLabel());
	}
}
