/*
 * Maps two named raw resources to identifiers 0x7f060000 and 0x7f060001.
 */
package com.renvolor;

public final class R$raw {
    public static final int fallbackring = 0x7f060000;
    public static final int in_call_alarm = 0x7f060001;
}
