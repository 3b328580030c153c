/*
 * Maps five named menu resources to identifiers 0x7f0d0000 to 0x7f0d0004, assigned in name order.
 */
package com.renvolor;

public final class R$menu {
    public static final int device_menu = 0x7f0d0000;
    public static final int devicechoose = 0x7f0d0001;
    public static final int dvdfamous_brand_choose = 0x7f0d0002;
    public static final int main = 0x7f0d0003;
    public static final int tv_famous_brand_choose = 0x7f0d0004;
}
