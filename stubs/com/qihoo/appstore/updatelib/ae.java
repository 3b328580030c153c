// Stand-in for the app-store update SDK's check-result callback.
package com.qihoo.appstore.updatelib;

import android.os.Bundle;

public interface ae {
	void onResult(boolean flag, Bundle bundle);
}
