/*
 * Tells transmitIr how many frames to send and whether to pause afterward.
 */
package com.renvolor.hardware;

public enum SignalType {
	POWER_SIGNAL,
	NORMAL_SIGNAL,
	REPEAT_SIGNAL
}
