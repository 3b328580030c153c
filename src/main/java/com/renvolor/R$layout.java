/*
 * Maps each named layout resource to its integer identifier, one static final int per name, with
 * no methods or state. All 124 values share the prefix 0x7f03 and take entry indices 0x0000 to
 * 0x007b in the same name order as the listing, so here, unlike the dimension identifiers,
 * position and number agree. As compile-time constants, the values are copied into each class that
 * reads them when that class is compiled.
 */
package com.renvolor;

/**
 * Final and static-only, the class acts as a namespace; a layout identifier differs from any
 * dimension, menu or raw identifier because its type byte 0x03 differs.
 */
public final class R$layout {
    /**
     * activity_splash takes entry 0x0000 as the first name in text order.
     */
    public static final int activity_splash = 0x7f030000;
    public static final int alarm_alert = 0x7f030001;
    public static final int alarm_clock = 0x7f030002;
    public static final int alarm_time = 0x7f030003;
    /**
     * alarmlist_assist at 0x0004 comes after alarm_time at 0x0003 because the underscore character
     * sorts before lowercase letters.
     */
    public static final int alarmlist_assist = 0x7f030004;
    public static final int audio_test = 0x7f030005;
    public static final int channellist_assist = 0x7f030006;
    public static final int device_ac = 0x7f030007;
    public static final int device_apple = 0x7f030008;
    public static final int device_cable = 0x7f030009;
    public static final int device_cable_remote1 = 0x7f03000a;
    public static final int device_cable_remote2 = 0x7f03000b;
    public static final int device_dvd = 0x7f03000c;
    public static final int device_dvd_remote1 = 0x7f03000d;
    public static final int device_dvd_remote2 = 0x7f03000e;
    public static final int device_fan = 0x7f03000f;
    public static final int device_kukong = 0x7f030010;
    public static final int device_old_ir = 0x7f030011;
    public static final int device_pa = 0x7f030012;
    public static final int device_proj = 0x7f030013;
    public static final int device_settings = 0x7f030014;
    public static final int device_settings_advanced = 0x7f030015;
    public static final int device_smart_tv = 0x7f030016;
    public static final int device_tv = 0x7f030017;
    public static final int device_tv_channels = 0x7f030018;
    public static final int device_tv_fragment_more = 0x7f030019;
    public static final int device_tv_fragment_number = 0x7f03001a;
    public static final int device_tv_programs = 0x7f03001b;
    /**
     * The remote0, remote1 and remote2 variants take 0x001c to 0x001e; with single-digit suffixes,
     * text order matches numeric order.
     */
    public static final int device_tv_remote0 = 0x7f03001c;
    public static final int device_tv_remote1 = 0x7f03001d;
    public static final int device_tv_remote2 = 0x7f03001e;
    /**
     * The dialog_ fields take 0x001f to 0x0026; dialog_confirm_dialog precedes
     * dialog_confirm_dialog_fullscreen because a name that is a prefix of another sorts first.
     */
    public static final int dialog_choose_dialog = 0x7f03001f;
    public static final int dialog_clock_dialog = 0x7f030020;
    public static final int dialog_confirm_dialog = 0x7f030021;
    public static final int dialog_confirm_dialog_fullscreen = 0x7f030022;
    public static final int dialog_headset_plug_in = 0x7f030023;
    public static final int dialog_headset_plug_out = 0x7f030024;
    public static final int dialog_input_dialog = 0x7f030025;
    public static final int dialog_new_acitivty_device = 0x7f030026;
    public static final int float_voice_btn = 0x7f030027;
    public static final int fragment_item_grid = 0x7f030028;
    public static final int group_item_view = 0x7f030029;
    public static final int group_list = 0x7f03002a;
    public static final int group_scene_item_view = 0x7f03002b;
    public static final int group_scene_list = 0x7f03002c;
    public static final int guide_step_indentify = 0x7f03002d;
    public static final int identify_choose_brand = 0x7f03002e;
    public static final int identify_choose_device = 0x7f03002f;
    public static final int identify_choose_model = 0x7f030030;
    public static final int identify_choose_model_fragment = 0x7f030031;
    public static final int identify_choose_popular_dvd_brand = 0x7f030032;
    public static final int identify_choose_popular_tv_brand = 0x7f030033;
    public static final int identify_in_cloud = 0x7f030034;
    public static final int identify_step = 0x7f030035;
    public static final int identify_take_photo_fail = 0x7f030036;
    public static final int identify_take_photo_fragment = 0x7f030037;
    public static final int identify_take_photo_success = 0x7f030038;
    public static final int item_choose_device = 0x7f030039;
    public static final int item_choose_device_child_textview = 0x7f03003a;
    public static final int item_choose_device_group_title = 0x7f03003b;
    public static final int item_choose_program_group_title = 0x7f03003c;
    public static final int item_choose_scene = 0x7f03003d;
    public static final int item_classity_child = 0x7f03003e;
    public static final int item_classity_group = 0x7f03003f;
    public static final int item_gridview_device = 0x7f030040;
    public static final int item_gridview_expert = 0x7f030041;
    public static final int item_gridview_famousdvd = 0x7f030042;
    public static final int item_gridview_famoustv = 0x7f030043;
    public static final int item_group_title = 0x7f030044;
    public static final int item_textview = 0x7f030045;
    public static final int layout_activity_item_view = 0x7f030046;
    public static final int layout_choose_device_activity = 0x7f030047;
    public static final int layout_edit_photo_from_camera = 0x7f030048;
    public static final int layout_experts_child_view = 0x7f030049;
    public static final int layout_experts_gridview = 0x7f03004a;
    public static final int layout_guide_view = 0x7f03004b;
    public static final int layout_titlebar_for_header = 0x7f03004c;
    public static final int list_host = 0x7f03004d;
    /**
     * main here is 0x7f03004e, while R$menu.main is 0x7f0d0003: the same name in two classes
     * yields two different ints, distinguished by the type byte, so one cannot stand in for the
     * other.
     */
    public static final int main = 0x7f03004e;
    public static final int main_activity_list_fragment = 0x7f03004f;
    public static final int main_device_list_fragment = 0x7f030050;
    public static final int member_child_item = 0x7f030051;
    public static final int member_list = 0x7f030052;
    public static final int photo_request_success = 0x7f030053;
    public static final int photo_take = 0x7f030054;
    public static final int scene_box = 0x7f030055;
    public static final int scene_choose = 0x7f030056;
    public static final int scene_choose_device = 0x7f030057;
    public static final int scene_choose_room = 0x7f030058;
    public static final int scene_dvd = 0x7f030059;
    public static final int scene_setting_item_edit = 0x7f03005a;
    public static final int scene_settings = 0x7f03005b;
    public static final int scene_tv = 0x7f03005c;
    public static final int search_page = 0x7f03005d;
    public static final int source_item_edit = 0x7f03005e;
    public static final int tb_munion_aditem = 0x7f03005f;
    public static final int tb_munion_adview = 0x7f030060;
    public static final int test_battery = 0x7f030061;
    public static final int umeng_common_download_notification = 0x7f030062;
    public static final int umeng_fb_activity_contact = 0x7f030063;
    public static final int umeng_fb_activity_conversation = 0x7f030064;
    public static final int umeng_fb_list_header = 0x7f030065;
    public static final int umeng_fb_list_item = 0x7f030066;
    public static final int umeng_fb_new_reply_alert_dialog = 0x7f030067;
    public static final int umeng_socialize_oauth_dialog = 0x7f030068;
    public static final int umeng_socialize_titile_bar = 0x7f030069;
    public static final int umeng_update_dialog = 0x7f03006a;
    public static final int user_agreement = 0x7f03006b;
    public static final int user_alarm = 0x7f03006c;
    public static final int user_feedback = 0x7f03006d;
    public static final int user_find_password = 0x7f03006e;
    public static final int user_info = 0x7f03006f;
    public static final int user_info_edit = 0x7f030070;
    public static final int user_info_item_edit = 0x7f030071;
    public static final int user_login = 0x7f030072;
    public static final int user_register = 0x7f030073;
    /**
     * usr_feedback_msg_left and usr_feedback_msg_right follow all the user_ fields, at 0x0074 and
     * 0x0075, since e sorts before r in the third character.
     */
    public static final int usr_feedback_msg_left = 0x7f030074;
    public static final int usr_feedback_msg_right = 0x7f030075;
    /**
     * v_footview, v_loadingview and v_my_native_dialog take 0x0076 to 0x0078 and precede
     * view_button at 0x0079, because the underscore sorts before i.
     */
    public static final int v_footview = 0x7f030076;
    public static final int v_loadingview = 0x7f030077;
    public static final int v_my_native_dialog = 0x7f030078;
    public static final int view_button = 0x7f030079;
    public static final int view_num_btn = 0x7f03007a;
    /**
     * wifi_peers at 0x007b is the last entry; 0x007b is 123, so the class holds 124 layout
     * identifiers.
     */
    public static final int wifi_peers = 0x7f03007b;
}
