package com.renvolor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvolor.activity.MainFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * Starts the app as its host does: the stand-in server on this machine, then the manifest's
 * launcher activity through RemoteApp; prints the texts that the screen shows.
 * Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		StubServer server = TestState.startServer();
		try {
			MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
			shadowOf(getMainLooper()).idle();
			System.out.println("Server: " + server.getBaseUrl());
			for (String text : visibleTexts(activity.getWindow().getDecorView())) {
				System.out.println(text);
			}
		} finally {
			server.stop();
		}
	}

	/** The texts of the shown TextViews (buttons included) under a view, in layout order. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		if (!view.isShown()) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts.addAll(visibleTexts(group.getChildAt(i)));
			}
		}
		return texts;
	}
}
