/*
 * Exercises the account screens end to end under Robolectric: login and the register dialog,
 * profile edits made through item screens and activity results, logout, third-party login set up
 * with UMSocialService.setAccount, and the feedback chat with FeedbackAgent. Outcomes are read
 * from UserManager's static state, from toasts and from the intents each screen starts. A screen
 * started for a result is built from the captured intent, and its result is handed back by hand.
 * The @After hook clears the third-party account so that one test's setting cannot reach the next.
 */
package com.renvolor.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvolor.TestState;
import com.renvolor.activity.MainFragmentActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.controller.UMSocialService;
import com.yidiwpaizhao.remote.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Accounts against the stand-in server (seed account demo/demo123): login, register, profile
 * edit, logout, third-party login and the feedback conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends TestState.WithServer {
	@After
	public void noThirdPartyAccount() {
		// setAccount is static state, so it is reset after every test whether or not that test
		// used it.
		UMSocialService.setAccount(null, null);
	}

	private static void type(Object screen, int id, String text) {
		// Accepts an Activity or a Dialog because the login screen and the register form are both
		// typed into; anything that is not an Activity is cast to Dialog.
		View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
		((EditText) view).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertStarted(Class<?> expected, Activity from) {
		// Takes the next queued started intent; that intent is consumed, so a second call would
		// see the one after it.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
	}

	/** Opens a profile item, types the value and saves; returns the item screen. */
	private static EditUserInfoItemActivity editItem(EditUserInfoActivity profile, int rowId, String value) {
		profile.findViewById(rowId).performClick();
		// Captures the request the profile made so the item screen can be built from its intent
		// and the result matched back to it.
		ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
		EditUserInfoItemActivity item = Robolectric.buildActivity(EditUserInfoItemActivity.class, request.intent).setup().get();
		type(item, R.id.edit_user_item, value);
		item.findViewById(R.id.save_btn).performClick();
		// Only a finished item screen has a result to return; a refused save leaves the screen
		// open, which takenUserNameIsRefused relies on.
		if (item.isFinishing()) {
			// receiveResult matches the pending request by its intent and delivers the code and
			// data to the profile's onActivityResult.
			shadowOf(profile).receiveResult(request.intent, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
		}
		return item;
	}

	@Test
	public void registerThenLogIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_register_layout).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		type(form, R.id.register_username, "alice");
		type(form, R.id.register_email, "alice@example.com");
		type(form, R.id.register_password, "secret1");
		type(form, R.id.register_password_repeat, "secret1");
		((CheckBox) form.findViewById(R.id.register_agreement)).setChecked(true);
		form.findViewById(R.id.btn_register).performClick();
		// A successful registration closes the form.
		assertFalse(form.isShowing());

		// Nothing is typed into the login fields before this click, yet the user who logs in is
		// alice, so the registration leaves the login form ready to submit.
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(UserManager.isLoggedIn());
		assertEquals("alice", UserManager.getCurrentUserName());
		assertStarted(EditUserInfoActivity.class, login);
		// After a login the screen hands over to the profile and finishes.
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersAnswer() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_username, "demo");
		type(login, R.id.login_password, "nope");
		login.findViewById(R.id.btn_login).performClick();
		assertFalse(UserManager.isLoggedIn());
		// The toast carries the server's refusal text word for word.
		assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
		// A null intent means the refused login opened no screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void nicknameEditReachesServerAndScreen() {
		// Logs in through UserManager directly, skipping the login screen.
		assertTrue(UserManager.login("demo", "demo123"));
		EditUserInfoActivity profile = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
		assertEquals("demo", text(profile, R.id.edit_username_content));

		// A save the server accepts finishes the item screen, and the profile row shows the new
		// value.
		assertTrue(editItem(profile, R.id.edit_nickname_info, "Captain").isFinishing());
		assertEquals("Captain", text(profile, R.id.edit_nickname_content));
		// The token is cleared before isOnline; the token read after it equals the new nickname.
		UserManager.setSessionToken(null);
		assertTrue(UserManager.isOnline());
		assertEquals("Captain", UserManager.getSessionToken());
	}

	@Test
	public void croppedPhotoBecomesTheProfilePhoto() throws Exception {
		assertTrue(UserManager.login("demo", "demo123"));
		EditUserInfoActivity profile = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
		// A real 20×20 JPEG is written so the profile has an image file to read.
		File cropped = new File(profile.getFilesDir(), "crop.jpg");
		try (FileOutputStream out = new FileOutputStream(cropped)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Request code 2 is passed as the crop result; after it, the phone value is non-empty and
		// files/dcim holds exactly one file.
		profile.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));

		assertFalse(TextUtils.isEmpty(UserManager.getPhone()));
		assertEquals(1, new File(profile.getFilesDir(), "dcim").list().length);
	}

	@Test
	public void takenUserNameIsRefused() {
		// A QQ login creates a user with no user name, which the last assertion depends on.
		assertTrue(UserManager.loginThirdParty("qq-7", "qq", "Bob", null));
		EditUserInfoActivity profile = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();

		EditUserInfoItemActivity item = editItem(profile, R.id.edit_username_info, "demo");
		// The server refuses the taken name, so the item screen stays open and no result is
		// returned.
		assertFalse(item.isFinishing());
		assertEquals("用户demo已被使用，请重新填写", ShadowToast.getTextOfLatestToast());
		assertNull(UserManager.getCurrentUserName());
	}

	@Test
	public void logoutClearsTheSession() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Logging in through the screen saves the password, so logout has a stored password to
		// clear.
		type(login, R.id.login_username, "demo");
		type(login, R.id.login_password, "demo123");
		login.findViewById(R.id.btn_login).performClick();
		EditUserInfoActivity profile = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();

		profile.findViewById(R.id.user_logout).performClick();
		// Logout takes effect only after the confirmation dialog's OK.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertTrue(profile.isFinishing());
		assertNull(UserManager.getCurrentUserName());
		assertNull(UserManager.getAvatarUrl());
		// The saved password is cleared to an empty string, not to null.
		assertEquals("", UserManager.getSavedPassword());

		// Back on the main screen, "My account" leads to the login screen again.
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.user_btn).performClick();
		// Idling lets the user panel opened by user_btn finish appearing before its name view is
		// tapped.
		shadowOf(getMainLooper()).idle();
		main.findViewById(R.id.user_name).performClick();
		assertStarted(LoginActivity.class, main);
	}

	@Test
	public void thirdPartyLoginWithGivenIdLogsIn() {
		// With an account set, the WeChat button logs in as wx-1001 with the name Carol.
		UMSocialService.setAccount("wx-1001", "Carol");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_btn_wechat).performClick();
		assertTrue(UserManager.isLoggedIn());
		assertStarted(EditUserInfoActivity.class, login);
		assertTrue(UserManager.isOnline());
		// After a third-party login, the token is the account's display name.
		assertEquals("Carol", UserManager.getSessionToken());
	}

	@Test
	public void feedbackMessageReachesTheServiceAndItsReplyShows() {
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.user_btn).performClick();
		shadowOf(getMainLooper()).idle();
		// With no one logged in, btn_login in this panel opens the feedback conversation and not
		// the login screen.
		main.findViewById(R.id.btn_login).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MyConversationActivity.class.getName(), next.getComponent().getClassName());

		MyConversationActivity chat = Robolectric.buildActivity(MyConversationActivity.class, next).setup().get();
		type(chat, R.id.chat_editText, "The power key does nothing");
		chat.findViewById(R.id.chat_send).performClick();
		assertEquals(Arrays.asList("The power key does nothing"), FeedbackAgent.sentMessages());
		// Queues the service's answer; the next screen reads it together with the sent message.
		FeedbackAgent.reply("Fixed in the next version");

		// Kept on the phone: a new conversation screen shows it too, on the user's side, and the
		// service's reply on the other side.
		chat = Robolectric.buildActivity(MyConversationActivity.class, next).setup().get();
		ListView list = (ListView) chat.findViewById(R.id.chatMsg_list);
		assertEquals(2, list.getAdapter().getCount());
		// View type 1 is the service's side and type 0 the user's: the reply is at index 1, the
		// user's message at index 0.
		assertEquals(1, list.getAdapter().getItemViewType(1));
		assertEquals("Fixed in the next version", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.user_feedback_msg)).getText().toString());
		assertEquals(0, list.getAdapter().getItemViewType(0));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("The power key does nothing", ((TextView) row.findViewById(R.id.user_feedback_msg)).getText().toString());
		// The time follows the yyyy-MM-dd HH:mm pattern, for example 2024-03-05 14:07.
		assertTrue(((TextView) row.findViewById(R.id.user_feedback_time)).getText().toString()
				.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
	}
}
