package com.renvolor.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;
import com.testin.agent.TestinAgent;
import com.testin.agent.TestinAgentConfig;
import com.renvolor.RemoteRegistry;
import com.renvolor.hardware.DeviceInfo;
import com.renvolor.service.HeadSetListenerService;
import org.normelor.lib.secure.MD5Util;
import com.renvolor.util.PreferenceStore;

import org.normelor.lib.util.AppUtil;
import org.normelor.lib.util.FileUtil;

/**
 * Application subclass; instance is set only in onCreate, so getInstance returns null before the
 * app is created.
 */
public class RemoteApp extends Application {
	public static RemoteApp getInstance() {
		return instance;
	}

	private static RemoteApp instance;
	public static double defaultWidth=200,defaultHeight=200;
	public static String pendingText="";
	public static String deviceId;
	public static String getMacAddress(Context context) {
		// 获取wifi管理器
		WifiManager wifiMng = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMng.getConnectionInfo();
		return wifiInfo == null ? "" : wifiInfo.getMacAddress();
	}

	/**
	 * Creates the store lazily if asked before onCreate; onCreate then replaces it with a fresh
	 * instance.
	 */
	public static PreferenceStore getPrefs() {
		if (prefs == null) {
			prefs = new PreferenceStore();
		}
		return prefs;
	}

	public static String dataDirName = "yipai_remote_data";

	static PreferenceStore prefs;

	/**
	 * 50 * 1024 * 1024 passes 52,428,800 bytes to the builder.
	 */
	private void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
		builder.threadPriority(3);
		builder.denyCacheImageMultipleSizesInMemory();
		builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		builder.diskCacheSize(50 * 1024 * 1024);
		builder.tasksProcessingOrder(QueueProcessingType.LIFO);
		builder.writeDebugLogs();
		ImageLoader.getInstance().init(builder.build());

	}

	private void startHeadSetService(){
		startService(new Intent(this, HeadSetListenerService.class));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Registry names load only on the first create. Chinese names load only for language "ZH",
		// and English names always load after them.
		if (RemoteRegistry.hardwareController == null) {
			RemoteRegistry.hardwareController = new DeviceInfo(this);
			if (RemoteRegistry.hardwareController.getLanguage().equals("ZH")) {
				RemoteRegistry.initChineseNames();
			}
			RemoteRegistry.initEnglishNames();
		}
		startHeadSetService();
		AppUtil.getScreenWidth(this);
		AppUtil.getScreenHeight(this);

		// Must be set before the unzip thread starts and before initDeviceId, since both read
		// prefs.
		prefs = new PreferenceStore();

		// The root directory must exist before the unzip thread copies the logo zip into it.
		AppStorage.ensureRootDir();

		IconUnzipThread iut = new IconUnzipThread(this);
		iut.start();

		initDeviceId();

		initImageLoader(this);
		if (RemoteRegistry.enabled) {
			try {
				ApplicationInfo appInfo = this.getPackageManager()
						.getApplicationInfo(getPackageName(),
								PackageManager.GET_META_DATA);
				TestinAgentConfig testinAgentConfig = new TestinAgentConfig.Builder(
						getApplicationContext())
						.withAppKey(
								appInfo.metaData
										.getString("TESTIN_APPKEY"))
						.withUserInfo(RemoteRegistry.hardwareController.getDeviceAddress()).withDebugModel(true).
						withErrorActivity(true).withCollectNDKCrash(true).withOpenCrash(true).
						withReportOnlyWifi(true).withReportOnBack(true).build();
				// The channel is optional; without the key the config keeps no channel.
				Object channelObj = appInfo.metaData.get("UMENG_CHANNEL");
				if (channelObj != null) {
					testinAgentConfig.setAppChannel(channelObj.toString());
				}

				TestinAgent.init(testinAgentConfig);
				TestinAgent.setLocalDebug(true);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		// Created on every launch, whether or not RemoteRegistry.enabled is set.
		SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");
		Setting.setShowLog(false);


	}

	// Device id: stored value from prefs or SD card, else IMEI, Android id, MAC or current time
	private void initDeviceId() {
		// Lookup order is prefs, then the SD file, then IMEI, Android id, MAC and current time.
		// Fallback values are encoded and given a suffix.
		if (deviceId == null) {
			deviceId = prefs.getString(versionFilePath);
			if (deviceId != null && deviceId.length() > 0) {
				return;
			}
			deviceId = FileUtil.readSDFile(versionFilePath);
			if (deviceId != null && deviceId.length() != 0) {
				return;
			}
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			if (deviceId != null && deviceId.length() != 0) {
			} else {
				try {
					deviceId = Settings.Secure.getString(
							getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
				} catch (Exception e) {
				}

				if (deviceId != null && deviceId.length() != 0)
					deviceId = MD5Util.Md5(deviceId) + "hisd";

			}

			if (deviceId == null || deviceId.length() == 0) {
				deviceId = getMacAddress(this);
				if (deviceId != null && deviceId.length() != 0)
					deviceId = MD5Util.Md5(deviceId) + "hism";
			}

			if (deviceId == null || deviceId.length() == 0)
				deviceId = MD5Util.Md5("" + System.currentTimeMillis()) + "hist";

			// Saved in both prefs and the SD file so either source returns the same id on a later
			// launch.
			prefs.putString(versionFilePath, deviceId);
			FileUtil.writeSDFile(versionFilePath, deviceId);
		}
	}

	private String storageRoot;

	/**
	 * The external storage path is read once and cached.
	 */
	private String getStorageRoot() {
		if (storageRoot == null) {
			storageRoot = Environment.getExternalStorageDirectory().getPath();
		}
		return storageRoot;
	}

	/**
	 * This field initializer runs while the object is constructed, before onCreate.
	 */
	private final String versionFilePath = getStorageRoot()
			+ "/android/android_system.text";
}
