/*
 * Classifies the device's current network connection and offers helpers for the Wi-Fi sleep policy
 * and for preferring mobile data. The classification checks each fetch the active NetworkInfo
 * afresh through KookongSDK.getContext(), so getConnectType makes several separate queries, and
 * the connection can change between them. isConnected also stores its answer in the shared static
 * isNetAvaliable flag, which changes only when isConnected runs. isConnectionFast holds the
 * subtype table that splits a mobile connection into NETWORKTYPE_3G or NETWORKTYPE_2G.
 */
package com.hzy.tvmao.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;

public class NetStatusUtil
{
	// 是否网络可用
	public static boolean isNetAvaliable = false;
	
	/**
	 * Only WIFI, 2G, 3G, OTHER and INVALID are produced by getConnectType; faster mobile links are
	 * still reported as 3G or 2G.
	 */
	public static enum NetWorkType {
		// 网络不可用
		NETWORKTYPE_INVALID, 
		// wifi
		NETWORKTYPE_WIFI, 
		// 2G
		NETWORKTYPE_2G, 
		// 3G
		NETWORKTYPE_3G, 
		// 其他网络
		NETWORKTYPE_OTHER
	}

	/**
	 * 获取网络是什么网络,参见先前定义的常量
	 * 
	 * @return
	 */
	public static NetWorkType getConnectType() {
		// Wi-Fi is tested before mobile, and anything connected but neither becomes OTHER. For
		// example, a connected mobile link with subtype LTE passes isConnectedFast and is reported
		// as NETWORKTYPE_3G, while HSPAP is reported as NETWORKTYPE_2G.
		boolean flag = isConnected();
		NetWorkType type = null;

		if (flag) {
			if (isConnectedWifi()) {
				type = NetWorkType.NETWORKTYPE_WIFI;
			} else {
				if (isConnectedMobile()) {
					if (isConnectedFast()) {
						type = NetWorkType.NETWORKTYPE_3G;
					} else {
						type = NetWorkType.NETWORKTYPE_2G;
					}
				} else {
					type = NetWorkType.NETWORKTYPE_OTHER;
				}
			}
		} else {
			type = NetWorkType.NETWORKTYPE_INVALID;
		}
		return type;

	}

	/**
	 * 获取当前网络连接信息
	 * 
	 * @param context
	 * @return
	 */
	public static NetworkInfo getNetworkInfo(Context context)
	{
		// Returns null when no network is active, so every caller here checks for null before
		// using the result.
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivity.getActiveNetworkInfo();
	}

	/**
	 * 判断网络连接是否存在
	 * 
	 * @return boolean
	 */
	public static boolean isConnected()
	{
		boolean result = false;
		NetworkInfo networkInfo = NetStatusUtil.getNetworkInfo(KookongSDK.getContext());
		if (networkInfo != null)
		{
			result = networkInfo.isConnected();
		}
		// The static flag keeps the last value computed here and is otherwise not refreshed.
		isNetAvaliable = result;
		return result;
	}

	/**
	 * 判断当前已连接的网络是否为快速网络
	 * 
	 * @return boolean
	 */
	public static boolean isConnectedFast()
	{
		boolean result = false;
		NetworkInfo networkInfo = NetStatusUtil.getNetworkInfo(KookongSDK.getContext());
		if (networkInfo != null && networkInfo.isConnected())
		{
			result = NetStatusUtil.isConnectionFast(networkInfo.getType(),
					networkInfo.getSubtype());
		}
		return result;
	}

	/**
	 * 判断MOBILE网络是否可用
	 * 
	 * @return boolean
	 * 
	 */
	public static boolean isConnectedMobile()
	{
		boolean result = false;
		NetworkInfo networkInfo = NetStatusUtil.getNetworkInfo(KookongSDK.getContext());
		if (networkInfo != null && networkInfo.isConnected())
		{
			result = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
		}
		return result;
	}

	/**
	 * 判断WIFI网络是否可用
	 * 
	 * @return boolean
	 * 
	 */
	public static boolean isConnectedWifi()
	{
		boolean result = false;
		NetworkInfo networkInfo = NetStatusUtil.getNetworkInfo(KookongSDK.getContext());
		if (networkInfo != null && networkInfo.isConnected())
		{
			result = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
		}
		return result;
	}

	/**
	 * 根据网络类型和子类型判断是否为快速网络（wifi或部分移动网络）
	 * 
	 * @param type
	 * @param subType
	 * @return
	 */
	public static boolean isConnectionFast(int type, int subType)
	{
		// Starting at true makes Wi-Fi count as fast without looking at subType.
		boolean result = true;
		if (type != ConnectivityManager.TYPE_WIFI)
		{
			// Only the seven mobile subtypes set to true below count as fast. Every other mobile
			// subtype, listed or unknown, and every non-mobile, non-Wi-Fi type return false.
			if (type == ConnectivityManager.TYPE_MOBILE)
			{
				// 仅UMTS、EVDO_0、EVDO_A、HSDPA、HSUPA、HSPA、LTE视为快速网络
				switch (subType)
				{
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					result = false;
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					result = false;
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					result = false;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					result = true;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					result = true;
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
					result = false;
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					result = false;
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					result = true;
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					result = true;
					break;

				case TelephonyManager.NETWORK_TYPE_HSPA:
					result = true;
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					result = true;
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					result = true;
					break;
				// These codes, like EHRPD above, fall into the false group, so getConnectType
				// reports them as 2G.
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					result = false;
					break;
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					result = false;
					break;
				case TelephonyManager.NETWORK_TYPE_IDEN:
					result = false;
					break;

				// 未知网络
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				default:
					result = false;
				}
			}
			else
			{
				result = false;
			}

		}
		return result;
	}
	
	/**
	 * 当前不是wifi连接，或wifi休眠策略为永不休眠时返回true
	 * 
	 * @return true: 总是使用wifi
	 */
	public static boolean isWifiAlwaysConnect(Context context)
	{
		// Returns true when no network is active or the active one is not Wi-Fi. On Wi-Fi it
		// returns true only for the NEVER sleep policy; a missing setting reads as DEFAULT and
		// gives false.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI)
		{
			int wifi_sleep_policy = Settings.System.getInt(
					context.getContentResolver(), Settings.System.WIFI_SLEEP_POLICY,
					Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
			switch (wifi_sleep_policy)
			{
			case Settings.System.WIFI_SLEEP_POLICY_DEFAULT:

				return false;
			case Settings.System.WIFI_SLEEP_POLICY_NEVER_WHILE_PLUGGED:

				return false;
			case Settings.System.WIFI_SLEEP_POLICY_NEVER:

				return true;
			default:

				return false;
			}
		}
		return true;
	}
	
	/**
	 * 已连接wap网络时将网络偏好设为移动网络，最多尝试10次
	 */
	public static void tryToConnectMobile(Context context)
	{
		// Blocks the calling thread for about one second per pass. The counter ends the loop after
		// the eleventh pass, so a call can take roughly eleven seconds when no wap connection
		// appears.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isActiveSWITCH = true;
		int counter = 0;
		while (isActiveSWITCH)
		{
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				// An interrupt is only printed and the loop goes on, with the thread's interrupt
				// status cleared.
				e.printStackTrace();
			}
			NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
			if (networkInfo != null && networkInfo.length > 0)
			{
				for (int i = 0; i < networkInfo.length; i++)
				{
					// compareTo returning 0 means this network's state is exactly CONNECTED.
					if (networkInfo[i].getState()
							.compareTo(NetworkInfo.State.CONNECTED) == 0)
					{
						String name = networkInfo[i].getTypeName();

						// The match is case-sensitive, so only a type name containing lowercase
						// "wap" sets the mobile preference.
						if (!TextUtils.isEmpty(name) && name.contains("wap"))
						{
							connectivityManager
									.setNetworkPreference(ConnectivityManager.TYPE_MOBILE);

							// break leaves only the for loop; the counter still increments before
							// the while condition stops the loop.
							isActiveSWITCH = false;
							break;
						}
					}
				}
			}
			counter++;
			if (counter > 10)
			{
				isActiveSWITCH = false;
			}
		}
	}
	
}
