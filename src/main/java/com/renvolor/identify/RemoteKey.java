/*
 * Lists remote keys in a fixed order, from kStart through kEnd.
 */
package com.renvolor.identify;

enum RemoteKey {
    kStart,
    kPower,
    kMode,
    kTempUp,
    kWind,
    kSweep,
    kEnd
}
