package com.hzy.tvmao.common;

/**
 * Keys of the values that the layer keeps in its preferences (DataStoreUtil).
 */
public interface SpKeys {
	/** 设备唯一标识 */
	public static final String KEY_DEVICE_ID = "device_id";
	/** 设备IMEI */
	public static final String KEY_IMEI = "imei";
	/** 节目单设置：偏好高清频道 */
	public static final String KEY_LINEUPSETTING_PREFER_HD = "lineupsetting_prefer_hd";
	/** 当前节目单ID */
	public static final String KEY_CURRENT_LINEUP_ID = "current_lineup_id";
}
