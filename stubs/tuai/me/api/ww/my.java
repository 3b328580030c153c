// Stand-in for tuai.me.api.ww.my, an outside SDK hook that BaseActivity calls as each activity is
// created (sw(Activity)). No registry serves it; this stand-in does nothing.
package tuai.me.api.ww;

import android.app.Activity;

public class my {

	public static void sw(Activity activity) {
	}
}
