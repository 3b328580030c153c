package com.renvolor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.yidiwpaizhao.remote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmDialogTest {

	@Test
	public void showsMessageFromProjectLayoutAndDismissesBeforeCallingListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final boolean[] called = new boolean[1];
		ConfirmDialog.show(activity, "Delete it?", new View.OnClickListener() {
			public void onClick(View v) {
				called[0] = true;
			}
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Delete it?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.cancel_btn).getVisibility());

		dialog.findViewById(R.id.ok_btn).performClick();
		assertTrue(called[0]);
		assertFalse(dialog.isShowing());
	}
}
