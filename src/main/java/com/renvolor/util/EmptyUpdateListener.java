/*
 * Implements the three ag callbacks as no-ops; UpdateOkClickListener passes it, through
 * UpdateManager.updateListener, when the user accepts an update.
 */
package com.renvolor.util;

import android.os.Bundle;

import com.qihoo.appstore.updatelib.a_2;
import com.qihoo.appstore.updatelib.ag;

final class EmptyUpdateListener implements ag {

	@Override
	public void a(a_2 info, long current, long total) {
	}

	@Override
	public void a(a_2 info) {

	}

	@Override
	public void a(a_2 info, boolean flag, Bundle bundle) {

	}
}
