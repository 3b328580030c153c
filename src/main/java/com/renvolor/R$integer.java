/*
 * Maps five named integer resources to identifiers 0x7f0b0000 to 0x7f0b0004, assigned in name
 * order.
 */
package com.renvolor;

public final class R$integer {
    public static final int card_flip_time_full = 0x7f0b0000;
    public static final int card_flip_time_half = 0x7f0b0001;
    public static final int half_slide_up_down_duration = 0x7f0b0002;
    public static final int slide_up_down_duration = 0x7f0b0003;
    public static final int slide_up_down_final_value = 0x7f0b0004;
}
