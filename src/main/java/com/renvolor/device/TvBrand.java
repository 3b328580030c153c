/*
 * Three brand constants with no fields or behavior of their own.
 */
package com.renvolor.device;

public enum TvBrand {
	kXiaomi, kLeTV, kApple
};
