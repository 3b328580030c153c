/*
 * Writes each given message to standard output as its own line.
 */
package org.normelor.lib.util;

/**
 * Debug print.
 */
public class SystemOut {

	public static void print(String msg) {
		System.out.println(msg);
	}
}
