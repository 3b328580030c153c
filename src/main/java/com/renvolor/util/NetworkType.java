/*
 * Connection kinds: mobile data, Wi-Fi or no connection.
 */
package com.renvolor.util;

public enum NetworkType {
	Mobile,
	WIFI,
	NOWAY,
}
