/*
 * Static helpers for the SDK: closing streams quietly, hex-encoding bytes, building channel logo
 * URLs, turning a time span into short Chinese text, and hiding the keyboard. The device id and
 * app version are looked up once through KookongSDK's context and kept in static fields.
 * setCurrentTime records how far a given time is from the local clock, both in DataStoreUtil and
 * in static fields.
 */
package com.hzy.tvmao.model.legacy.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.utils.DataStoreUtil;

import java.io.Closeable;
import java.io.IOException;

public final class Util {
    private static final String PREF_NOW_TIME = "now_time";
    /**
     * -1 means setCurrentTime has never stored a value. 0 means the stored offset was cleared
     * because the clocks agreed.
     */
    private static int nowTime = -1;
    private static int localNowTime = -1;

    public static void closeStream(Closeable stream) {
        try {
            // A failed close is ignored, and a null stream is a no-op.
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
        }
    }

    public static final String ex(byte[] bytes) {
        final StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int j = 0; j < bytes.length; j++) {
            // & 0xFF turns a signed byte into 0–255, and the padding keeps every byte at two
            // lowercase hex digits. For example, -1 gives "ff" and 10 gives "0a".
            if ((bytes[j] & 0xFF) < 16) {
                sb.append("0");
            }
            sb.append(Long.toString(bytes[j] & 0xFF, 16));
        }
        return sb.toString();
    }

    public static String getChannelLog(String logo) {
        // Values that already start with "http" are returned as they are. Other values get one of
        // two base paths, chosen by whether they end in ".gif".
        if (!logo.startsWith("http")) {
            if (logo.endsWith(".gif")) {
                logo = "http://img.media-host.example/tvstation/logo/" + logo;
            } else {
                logo = "http://img.media-host.example/channel/logo/" + logo;
            }
        }
        return logo;
    }

    private static String sIMEI;

    public static String getIMEI() {
        // The id is cached after the first call. It tries the telephony id first, then ANDROID_ID,
        // then the Wi-Fi MAC, and falls back to "0" if all are empty.
        if (sIMEI == null) {
            TelephonyManager manager = (TelephonyManager) KookongSDK
                    .getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                sIMEI = manager.getDeviceId();
            }
            if (TextUtils.isEmpty(sIMEI)) {
                sIMEI = Settings.Secure.getString(KookongSDK.getContext()
                        .getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            if (TextUtils.isEmpty(sIMEI)) {
                WifiManager wifi = (WifiManager) KookongSDK.getContext()
                        .getSystemService(Context.WIFI_SERVICE);
                if (wifi != null) {
                    sIMEI = wifi.getConnectionInfo().getMacAddress();
                }
            }
            if (TextUtils.isEmpty(sIMEI)) {
                sIMEI = "0";
            }
        }
        return sIMEI;
    }

    public static CharSequence getTimeDiffDesc(long millis) {
        StringBuilder sb = new StringBuilder();
        // The result uses the largest unit the value strictly exceeds, truncated. For example,
        // 5,400,000 ms gives "1小时", exactly one day gives "24小时", and one minute or less gives an
        // empty text.
        if (millis > DateUtils.DAY_IN_MILLIS) {
            sb.append(millis / DateUtils.DAY_IN_MILLIS).append("天");
        } else if (millis > DateUtils.HOUR_IN_MILLIS) {
            sb.append(millis / DateUtils.HOUR_IN_MILLIS).append("小时");
        } else if (millis > DateUtils.MINUTE_IN_MILLIS) {
            sb.append(millis / DateUtils.MINUTE_IN_MILLIS).append("分钟");
        } else {
            sb.append("");
        }
        return sb;
    }

    private static String sVersionName;
    private static String sVersionCode;

    public static String getVersion(boolean versionName) {
        // One lookup fills both caches. If the package is not found, the requested value stays
        // null and the lookup is tried again on the next call.
        if ((versionName && sVersionName == null)
                || (!versionName && sVersionCode == null)) {
            PackageManager pm = KookongSDK.getContext().getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(KookongSDK.getContext()
                        .getPackageName(), 0);
                sVersionName = pi.versionName;
                sVersionCode = String.valueOf(pi.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return versionName ? sVersionName : sVersionCode;
    }

    /**
     * 隐藏键盘
     *
     * @param context
     * @param ets
     */
    public static void hideSoftKeyboard(Context context, View... ets) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View et : ets) {
            // Each view's own window token is passed, so the keyboard is hidden for each given
            // view's window.
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    public static void setCurrentTime(int now) {
        // Both times are in seconds. The offset is stored only when the clocks differ by more than
        // 60: now 1000 against local 900 stores "1000|900".
        int localNow = (int) (System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS);
        if (Math.abs(now - localNow) > 60) {
            String nowTime = now + "|" + localNow;
            // The static fields are updated only when the write succeeds, so memory and storage
            // stay in step.
            if (DataStoreUtil.i().putString(PREF_NOW_TIME, nowTime)) {
                Util.nowTime = now;
                localNowTime = localNow;
            }
        } else {
            // When the clocks agree, the stored pair is removed and both fields are reset to 0,
            // but only if the removal succeeds.
            if (DataStoreUtil.i().remove(PREF_NOW_TIME)) {
                nowTime = 0;
                localNowTime = 0;
            }
        }
    }
}
