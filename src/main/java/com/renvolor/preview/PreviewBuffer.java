package com.renvolor.preview;

import java.nio.ByteBuffer;

/**
 * Static state: buffer holds the last copied frame, bytes the last raw array, and enabled starts
 * true.
 */
public class PreviewBuffer {
	private static final String tag = PreviewBuffer.class.getName();
	
	public static ByteBuffer buffer = null;
	public static byte[] bytes = null;
	/**
	 * Held while a frame is copied into buffer or drawn from it, since both move its position.
	 */
	public static final Object lock = new Object();
	
	// 为false时不处理预览帧
	private static boolean enabled = true;

	public static void enable() {
		enabled = true;
	}

	public static void disable() {
		enabled = false;
	}

	public static boolean isEnabled() {
		return enabled;
	}
}
