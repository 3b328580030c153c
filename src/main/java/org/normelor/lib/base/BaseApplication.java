/*
 * Application subclass that publishes itself through a static instance and holds app-wide static
 * fields. onCreate also calls AppUtil.getScreenWidth and getScreenHeight with this context.
 */
package org.normelor.lib.base;

import android.app.Application;

import org.normelor.lib.util.AppUtil;

public class BaseApplication extends Application {
	/**
	 * Set only in onCreate, so getInstance returns null before the application is created.
	 */
	private static BaseApplication instance;
        public static double latitude = 200;
        public static double longtitude = 200;
        public static String networkType;
        public static String phoneNumber;
        public static String BPUSH_VALUE = "";
		public static String MY_SHARE_DATA = "color_share";
        /**
         * 手机的信息
         */
        public static String deviceInfo;
	@Override
	public void onCreate() {
		super.onCreate();

		// 全局Context
		instance = this;

                AppUtil.getScreenWidth(this);
                AppUtil.getScreenHeight(this);

	}

	
	public static BaseApplication getInstance() {
        return instance;
    }
    


}
