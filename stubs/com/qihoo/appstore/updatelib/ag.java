// Stand-in for the app-store update SDK's download listener: progress, start, end.
package com.qihoo.appstore.updatelib;

import android.os.Bundle;

public interface ag {
	void a(a_2 info, long current, long total);

	void a(a_2 info);

	void a(a_2 info, boolean flag, Bundle bundle);
}
