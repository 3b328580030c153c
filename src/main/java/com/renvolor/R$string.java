/*
 * Gives 467 names each a distinct int constant, and holds nothing else: no methods, no mutable
 * state and no required call order. The values start at 2131361792 and rise by exactly one per
 * declaration, so each value equals 2131361792 plus the constant's zero-based position in the
 * list. Names are laid out in two runs, each sorted by character code; the second run begins after
 * wednesday, yet the numbers continue without a gap. Because the numbers follow name order and not
 * meaning, related names are not guaranteed to be adjacent, and no value should be computed from
 * another.
 */
package com.renvolor;

/**
 * Declared final and given only static constants, so a subclass cannot be made and an instance
 * would carry no state. Each field is a static final int with a literal initializer, which makes
 * it a compile-time constant in Java. Reading such a field does not trigger initialization of this
 * class. The compiler also copies the number into every class that uses it, so editing a value
 * here has no effect on callers until they are recompiled as well.
 */
public final class R$string {
    /**
     * First and lowest value in the class. To find any constant's value, add its position counted
     * from zero to this number. For example, ac_commands_cold_wind is the fifteenth constant, at
     * position 14, so its value is 2131361792 + 14 = 2131361806. The same arithmetic runs in
     * reverse: from a value, subtract 2131361792 to get the position of its name.
     */
    public static final int UMAppUpdate = 2131361792;
    public static final int UMBreak_Network = 2131361793;
    public static final int UMDialog_InstallAPK = 2131361794;
    public static final int UMGprsCondition = 2131361795;
    public static final int UMIgnore = 2131361796;
    public static final int UMNewVersion = 2131361797;
    public static final int UMNotNow = 2131361798;
    public static final int UMTargetSize = 2131361799;
    public static final int UMToast_IsUpdating = 2131361800;
    public static final int UMUpdateCheck = 2131361801;
    public static final int UMUpdateContent = 2131361802;
    public static final int UMUpdateNow = 2131361803;
    public static final int UMUpdateSize = 2131361804;
    public static final int UMUpdateTitle = 2131361805;
    /**
     * The eight ac_commands_ constants occupy the unbroken range 2131361806 to 2131361813 because
     * their shared prefix keeps them together in name order. Inside that range the order is by the
     * rest of the name, not by any command sequence. cold_wind comes first and wind_sppd comes
     * last, with wind_sppd spelled as it stands.
     */
    public static final int ac_commands_cold_wind = 2131361806;
    public static final int ac_commands_model = 2131361807;
    public static final int ac_commands_power = 2131361808;
    public static final int ac_commands_put_wind = 2131361809;
    public static final int ac_commands_sweep_wind = 2131361810;
    public static final int ac_commands_temperature = 2131361811;
    public static final int ac_commands_warm_wind = 2131361812;
    public static final int ac_commands_wind_sppd = 2131361813;
    /**
     * The speed names below sort as high, low, medium, so their values come out as 2131361819,
     * 2131361820 and 2131361821. Numeric order therefore does not follow speed. Code that needs an
     * ordering of speeds must keep its own ordering rather than compare these ints. The mode names
     * before them, from cool to heat, are likewise in letter order.
     */
    public static final int ac_state_auto = 2131361814;
    public static final int ac_state_model_cool = 2131361815;
    public static final int ac_state_model_dry = 2131361816;
    public static final int ac_state_model_fan = 2131361817;
    public static final int ac_state_model_heat = 2131361818;
    public static final int ac_state_speed_high = 2131361819;
    public static final int ac_state_speed_low = 2131361820;
    public static final int ac_state_speed_medium = 2131361821;
    /**
     * action_boot follows ac_state_speed_medium because sorting compares character codes. At the
     * third character, the underscore (95) sorts before the letter t (116). So every ac_ name
     * precedes every action_ name, which in turn precede the activity_ names, since o (111) sorts
     * before v (118).
     */
    public static final int action_boot = 2131361822;
    public static final int action_settings = 2131361823;
    public static final int activity_actionbar_delete = 2131361824;
    public static final int activity_actionbar_setting = 2131361825;
    public static final int activity_add = 2131361826;
    public static final int activity_box_title = 2131361827;
    public static final int activity_dvd_title = 2131361828;
    public static final int activity_setting_title = 2131361829;
    public static final int activity_settng_button_delete = 2131361830;
    public static final int activity_tv_title = 2131361831;
    /**
     * add and add_activities sit next to each other as 2131361832 and 2131361833 because a name
     * that is a prefix of another sorts before it. The same rule places confirm_delete before
     * confirm_delete_activity and day before day_concat.
     */
    public static final int add = 2131361832;
    public static final int add_activities = 2131361833;
    public static final int advanced_settings = 2131361834;
    public static final int alarm_alert_dismiss_text = 2131361835;
    public static final int alarm_alert_snooze_text = 2131361836;
    public static final int alarm_notify_text = 2131361837;
    public static final int app_name = 2131361838;
    public static final int audio_test_dialog_title = 2131361839;
    public static final int back = 2131361840;
    public static final int battery_test_dialog_title = 2131361841;
    /**
     * The brand_ range runs from 2131361842 to 2131361864, 23 constants in all. It also contains
     * brand_more and brand_name, placed between brand_malata and brand_oppo by letter order. So a
     * test of the form value >= brand_bbk && value <= brand_xiaomi would also match those two
     * non-brand entries.
     */
    public static final int brand_bbk = 2131361842;
    public static final int brand_changhong = 2131361843;
    public static final int brand_haier = 2131361844;
    public static final int brand_hisense = 2131361845;
    public static final int brand_hitachi = 2131361846;
    public static final int brand_konka = 2131361847;
    public static final int brand_letv = 2131361848;
    public static final int brand_lg = 2131361849;
    public static final int brand_malata = 2131361850;
    public static final int brand_more = 2131361851;
    public static final int brand_name = 2131361852;
    public static final int brand_oppo = 2131361853;
    public static final int brand_panasonic = 2131361854;
    public static final int brand_philips = 2131361855;
    public static final int brand_pioneer = 2131361856;
    public static final int brand_samsung = 2131361857;
    public static final int brand_sast = 2131361858;
    public static final int brand_sharp = 2131361859;
    public static final int brand_skyworth = 2131361860;
    public static final int brand_sony = 2131361861;
    public static final int brand_tcl = 2131361862;
    public static final int brand_toshiba = 2131361863;
    public static final int brand_xiaomi = 2131361864;
    /**
     * brandchoose_ names come after every brand_ name rather than among them. At the sixth
     * character, the underscore (95) sorts before the letter c (99). The first of them therefore
     * takes 2131361865, one more than brand_xiaomi.
     */
    public static final int brandchoose_dialog_selection1_message = 2131361865;
    public static final int brandchoose_dialog_selection2_message = 2131361866;
    public static final int brandchoose_dialog_selection3_message = 2131361867;
    public static final int brandchoose_dialog_selection_title = 2131361868;
    public static final int brandchoose_dialog_title = 2131361869;
    public static final int brandchoose_toast_internetconnectionerror = 2131361870;
    public static final int button_add_scene = 2131361871;
    public static final int button_custom_names = 2131361872;
    public static final int button_finish = 2131361873;
    public static final int button_forget_password = 2131361874;
    public static final int button_login = 2131361875;
    public static final int button_names = 2131361876;
    public static final int button_register = 2131361877;
    public static final int button_service = 2131361878;
    public static final int button_step_recognition = 2131361879;
    public static final int button_try_again = 2131361880;
    public static final int camera_permission_msg = 2131361881;
    public static final int cancel = 2131361882;
    public static final int choose_device_title = 2131361883;
    public static final int choose_room = 2131361884;
    public static final int choose_room_title = 2131361885;
    public static final int choose_scene_title = 2131361886;
    public static final int confirm_delete = 2131361887;
    public static final int confirm_delete_activity = 2131361888;
    public static final int confirm_delete_device = 2131361889;
    public static final int confirm_logout = 2131361890;
    public static final int data_collect_dialog_title = 2131361891;
    public static final int day = 2131361892;
    public static final int day_concat = 2131361893;
    public static final int default_label = 2131361894;
    public static final int delete_activity_first = 2131361895;
    public static final int desk_clock_button_description = 2131361896;
    public static final int device_ac = 2131361897;
    public static final int device_ac_title = 2131361898;
    public static final int device_actionbar_delete = 2131361899;
    public static final int device_actionbar_setting = 2131361900;
    public static final int device_add = 2131361901;
    public static final int device_apple_title = 2131361902;
    public static final int device_both = 2131361903;
    public static final int device_box = 2131361904;
    public static final int device_bulb = 2131361905;
    /**
     * Twenty-seven device_button_ constants run from 2131361906 to 2131361932 with no other names
     * between them. device_button_5 leads the group because the digit 5 (53) sorts before any
     * lowercase letter. Up and down variants follow their base name; for example
     * device_button_volume, volume_down and volume_up are 2131361930, 2131361931 and 2131361932.
     */
    public static final int device_button_5 = 2131361906;
    public static final int device_button_back = 2131361907;
    public static final int device_button_cancel = 2131361908;
    public static final int device_button_channel = 2131361909;
    public static final int device_button_channel_down = 2131361910;
    public static final int device_button_channel_up = 2131361911;
    public static final int device_button_direction = 2131361912;
    public static final int device_button_display = 2131361913;
    public static final int device_button_down = 2131361914;
    public static final int device_button_eject = 2131361915;
    public static final int device_button_home = 2131361916;
    public static final int device_button_left = 2131361917;
    public static final int device_button_menu = 2131361918;
    public static final int device_button_mode = 2131361919;
    public static final int device_button_more = 2131361920;
    public static final int device_button_mute = 2131361921;
    public static final int device_button_ok = 2131361922;
    public static final int device_button_onoff = 2131361923;
    public static final int device_button_power = 2131361924;
    public static final int device_button_return = 2131361925;
    public static final int device_button_right = 2131361926;
    public static final int device_button_slash = 2131361927;
    public static final int device_button_source = 2131361928;
    public static final int device_button_up = 2131361929;
    public static final int device_button_volume = 2131361930;
    public static final int device_button_volume_down = 2131361931;
    public static final int device_button_volume_up = 2131361932;
    public static final int device_cable = 2131361933;
    public static final int device_cable_title = 2131361934;
    public static final int device_dvd = 2131361935;
    public static final int device_dvd_title = 2131361936;
    public static final int device_fan = 2131361937;
    public static final int device_fan_title = 2131361938;
    public static final int device_le_title = 2131361939;
    public static final int device_model = 2131361940;
    public static final int device_musicplayer = 2131361941;
    public static final int device_netbox_title = 2131361942;
    public static final int device_none = 2131361943;
    public static final int device_projector = 2131361944;
    public static final int device_projector_title = 2131361945;
    public static final int device_receiver = 2131361946;
    public static final int device_smarttv = 2131361947;
    public static final int device_stb_title = 2131361948;
    public static final int device_tv = 2131361949;
    public static final int device_tv_title = 2131361950;
    public static final int device_used_in_activity = 2131361951;
    public static final int device_xiaomi_title = 2131361952;
    public static final int devicechoose_actionbar_help = 2131361953;
    public static final int devicechoose_textview_scenechoose = 2131361954;
    public static final int devices = 2131361955;
    public static final int devicetv_button_back = 2131361956;
    /**
     * Sorting is case-sensitive, so channelChoose is placed by its lowercase letters and lands
     * after back at 2131361957. Capital letters (65 to 90) sort before every lowercase letter,
     * which matters wherever two names differ only by case.
     */
    public static final int devicetv_button_channelChoose = 2131361957;
    public static final int devicetv_button_sleep = 2131361958;
    public static final int devicetv_textview_expandedButton = 2131361959;
    public static final int devicetvchannellist_dialog_collect_message = 2131361960;
    public static final int devicetvchannellist_dialog_delete_message = 2131361961;
    public static final int download = 2131361962;
    public static final int download_now = 2131361963;
    public static final int dvd_button_more = 2131361964;
    public static final int error_404 = 2131361965;
	/**
	 * These two lines are indented with tabs instead of spaces. The difference is cosmetic: their
	 * values, 2131361966 and 2131361967, continue the one-per-line sequence from error_404.
	 */
	public static final int error_500 = 2131361966;
	public static final int error_network = 2131361967;
    public static final int every_day = 2131361968;
    public static final int exit_toast = 2131361969;
    public static final int famousdvd_modelchoose_dialog_title = 2131361970;
    public static final int famoustv_modelchoose_dialog_title = 2131361971;
    public static final int finish = 2131361972;
    public static final int found_update = 2131361973;
    public static final int friday = 2131361974;
    public static final int headset_plug_in_dialog_headset = 2131361975;
    public static final int headset_plug_in_dialog_infrared_transmitter = 2131361976;
    public static final int headset_plug_in_dialog_infrared_transmitter_pulled_out = 2131361977;
    public static final int headset_plug_in_dialog_title = 2131361978;
    public static final int hello_world = 2131361979;
    public static final int hint_adjust_volume = 2131361980;
    public static final int hint_adjust_zoom = 2131361981;
    public static final int hint_click_add = 2131361982;
    public static final int hint_step = 2131361983;
    /**
     * hint_step2 (2131361984) sits between hint_step and hint_step_channel because the digit 2
     * (50) sorts before the underscore (95). The hint_step_ names that follow are again in letter
     * order, not in the order of any step sequence.
     */
    public static final int hint_step2 = 2131361984;
    public static final int hint_step_channel = 2131361985;
    public static final int hint_step_eject = 2131361986;
    public static final int hint_step_input = 2131361987;
    public static final int hint_step_menu = 2131361988;
    public static final int hint_step_mode = 2131361989;
    public static final int hint_step_mute = 2131361990;
    public static final int hint_step_power = 2131361991;
    public static final int hint_step_up = 2131361992;
    public static final int hint_step_volume = 2131361993;
    public static final int hint_text_limit = 2131361994;
    public static final int home = 2131361995;
    public static final int hour = 2131361996;
    public static final int identify_fail = 2131361997;
    public static final int identify_in_cloud = 2131361998;
    public static final int identify_succeed = 2131361999;
    public static final int input_scene = 2131362000;
    public static final int inside_below_area = 2131362001;
    public static final int is_trying_to_reco = 2131362002;
    /**
     * Within the main_actionbar_ names, the capitalised suffixes are compared letter by letter.
     * AddRemoteControl, AddScene and AudioTest therefore take 2131362003, 2131362004 and
     * 2131362005, and WebDataBaseTest is last at 2131362009.
     */
    public static final int main_actionbar_AddRemoteControl = 2131362003;
    public static final int main_actionbar_AddScene = 2131362004;
    public static final int main_actionbar_AudioTest = 2131362005;
    public static final int main_actionbar_DeleteUserDataBase = 2131362006;
    public static final int main_actionbar_PhotoTest = 2131362007;
    public static final int main_actionbar_Search = 2131362008;
    public static final int main_actionbar_WebDataBaseTest = 2131362009;
    public static final int main_button_scene_add = 2131362010;
    /**
     * The three downloaddevice names sort as 1, 2 and then the bare form, because both digits sort
     * before the underscore. The unnumbered main_dialog_downloaddevice_message is therefore the
     * largest of the three, at 2131362013.
     */
    public static final int main_dialog_downloaddevice1_message = 2131362011;
    public static final int main_dialog_downloaddevice2_message = 2131362012;
    public static final int main_dialog_downloaddevice_message = 2131362013;
    public static final int main_dialog_exit_message = 2131362014;
    public static final int main_dialog_i_know = 2131362015;
    public static final int main_dialog_negative = 2131362016;
    public static final int main_dialog_positive = 2131362017;
    public static final int main_dialog_sceneadd_title = 2131362018;
    public static final int main_dialog_showguide_message = 2131362019;
    public static final int main_dialog_title = 2131362020;
    public static final int minute = 2131362021;
    public static final int modelchoose_dialog_title = 2131362022;
    public static final int modelchoose_toast_dataAcquireError = 2131362023;
    public static final int modelchoose_toast_deviceAddSucces1 = 2131362024;
    public static final int modelchoose_toast_deviceAddSucces2 = 2131362025;
    public static final int modelchoose_toast_deviceExist1 = 2131362026;
    public static final int modelchoose_toast_deviceExist2 = 2131362027;
    public static final int modelcollect_toast_modelIllegal = 2131362028;
    /**
     * The weekday names are scattered through the list by spelling, not grouped in week order.
     * monday is 2131362029, but monday + 1 is 2131362030, which is network_unavailable, not
     * tuesday. tuesday is 2131362108, sunday is 2131362083, and friday comes first of all at
     * 2131361974. A day index must map to these names explicitly.
     */
    public static final int monday = 2131362029;
    public static final int network_unavailable = 2131362030;
    public static final int never = 2131362031;
    public static final int no_activities = 2131362032;
    public static final int no_device = 2131362033;
    public static final int ok_off = 2131362034;
    public static final int phototake_button_scan = 2131362035;
    public static final int phototake_button_takephoto = 2131362036;
    public static final int phototake_button_upload = 2131362037;
    public static final int phototake_dialog_matchfailed_title = 2131362038;
    public static final int phototake_title = 2131362039;
    public static final int phototake_toast_fileGet = 2131362040;
    public static final int phototake_toast_fileNotExist = 2131362041;
    public static final int phototake_toast_pickPhotoError = 2131362042;
    public static final int phototake_toast_takePhotoError = 2131362043;
    public static final int phototake_toast_uploadFailed = 2131362044;
    public static final int please_add_box = 2131362045;
    public static final int please_add_cable = 2131362046;
    public static final int please_add_dvd = 2131362047;
    public static final int please_add_tv = 2131362048;
    public static final int please_connect_network = 2131362049;
    public static final int please_plug_in_infrared_transmitter = 2131362050;
    public static final int please_put = 2131362051;
    public static final int please_turn_off_your_tv = 2131362052;
    public static final int remote_close_to_phone = 2131362053;
    public static final int saturday = 2131362054;
    public static final int scenes = 2131362055;
    public static final int search_toast_deviceNotFound = 2131362056;
    public static final int setting_textview_audio_power = 2131362057;
    public static final int setting_textview_channel_digit = 2131362058;
    public static final int setting_textview_interval_time = 2131362059;
    public static final int setting_textview_model = 2131362060;
    public static final int setting_textview_power_repeat_count = 2131362061;
    public static final int setting_textview_power_save = 2131362062;
    public static final int setting_textview_repeat_signal = 2131362063;
    public static final int setting_textview_sine_volume = 2131362064;
    public static final int setting_textview_volume = 2131362065;
    public static final int setting_title = 2131362066;
    public static final int setting_update_success = 2131362067;
    public static final int setting_upload_failed = 2131362068;
    public static final int setting_upload_success = 2131362069;
    /**
     * settng_ (spelled as it stands) sorts after setting_ because at the fifth character n follows
     * i. These four names therefore follow setting_upload_success as 2131362070 to 2131362073.
     * They sit far from activity_settng_button_delete, which has a different first word.
     */
    public static final int settng_button_commit = 2131362070;
    public static final int settng_button_delete = 2131362071;
    public static final int settng_button_update = 2131362072;
    public static final int settng_button_upload = 2131362073;
    public static final int silent_alarm_summary = 2131362074;
    public static final int stepidentify_button_no = 2131362075;
    public static final int stepidentify_button_yes = 2131362076;
    public static final int stepidentify_dialog_negative = 2131362077;
    public static final int stepidentify_dialog_positive = 2131362078;
    public static final int stepidentify_dialog_response_title = 2131362079;
    public static final int stepidentify_toast_downloadFailed = 2131362080;
    public static final int stepidentify_toast_matchSucceed = 2131362081;
    public static final int stepidentify_toast_noMoreOptions = 2131362082;
    public static final int sunday = 2131362083;
    public static final int take_photo_dialog_hint = 2131362084;
    public static final int tb_munion_tip_download_prefix = 2131362085;
    public static final int text_add_one = 2131362086;
    public static final int thursday = 2131362087;
    public static final int title_activity_activity_choose = 2131362088;
    public static final int title_activity_audio_test = 2131362089;
    public static final int title_activity_brand_choose = 2131362090;
    /**
     * Two separate constants differ here only in case and spelling:
     * title_activity_device_TV_ChannelList is 2131362091 and title_activity_device_tv_channellist
     * is 2131362095. The capital T places the first one before title_activity_device_apple. Java
     * names are case-sensitive, so the two never refer to the same value.
     */
    public static final int title_activity_device_TV_ChannelList = 2131362091;
    public static final int title_activity_device_apple = 2131362092;
    public static final int title_activity_device_choose = 2131362093;
    public static final int title_activity_device_tv = 2131362094;
    public static final int title_activity_device_tv_channellist = 2131362095;
    public static final int title_activity_device_tv_programlist = 2131362096;
    public static final int title_activity_dvdfamous_brand_choose = 2131362097;
    public static final int title_activity_main = 2131362098;
    public static final int title_activity_model_choose = 2131362099;
    public static final int title_activity_model_collect = 2131362100;
    public static final int title_activity_photo_request_success = 2131362101;
    public static final int title_activity_photo_take = 2131362102;
    public static final int title_activity_search = 2131362103;
    public static final int title_activity_setting = 2131362104;
    public static final int title_activity_step_identify = 2131362105;
    public static final int title_activity_tv_famous_brand_choose = 2131362106;
    public static final int today = 2131362107;
    public static final int tuesday = 2131362108;
    public static final int tv_guide_all = 2131362109;
    public static final int tv_guide_collection = 2131362110;
    public static final int tv_guide_colon_zh = 2131362111;
    public static final int tv_guide_hd = 2131362112;
    public static final int tv_guide_shanghai = 2131362113;
    /**
     * The fifteen names with this common_ prefix fill 2131362114 to 2131362128. The fourteen fb_
     * names that follow fill 2131362129 to 2131362142. Both groups sort by the text after the
     * prefix, so action_cancel comes first and start_patch_notification comes last in the first
     * group.
     */
    public static final int umeng_common_action_cancel = 2131362114;
    public static final int umeng_common_action_continue = 2131362115;
    public static final int umeng_common_action_info_exist = 2131362116;
    public static final int umeng_common_action_pause = 2131362117;
    public static final int umeng_common_download_failed = 2131362118;
    public static final int umeng_common_download_finish = 2131362119;
    public static final int umeng_common_download_notification_prefix = 2131362120;
    public static final int umeng_common_icon = 2131362121;
    public static final int umeng_common_info_interrupt = 2131362122;
    public static final int umeng_common_network_break_alert = 2131362123;
    public static final int umeng_common_patch_finish = 2131362124;
    public static final int umeng_common_pause_notification_prefix = 2131362125;
    public static final int umeng_common_silent_download_finish = 2131362126;
    public static final int umeng_common_start_download_notification = 2131362127;
    public static final int umeng_common_start_patch_notification = 2131362128;
    public static final int umeng_fb_back = 2131362129;
    public static final int umeng_fb_contact_info = 2131362130;
    public static final int umeng_fb_contact_info_hint = 2131362131;
    public static final int umeng_fb_contact_title = 2131362132;
    public static final int umeng_fb_contact_update_at = 2131362133;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131362134;
    public static final int umeng_fb_notification_content_formatter_single_msg = 2131362135;
    public static final int umeng_fb_notification_ticker_text = 2131362136;
    public static final int umeng_fb_powered_by = 2131362137;
    public static final int umeng_fb_reply_content_default = 2131362138;
    public static final int umeng_fb_reply_content_hint = 2131362139;
    public static final int umeng_fb_reply_date_default = 2131362140;
    public static final int umeng_fb_send = 2131362141;
    public static final int umeng_fb_title = 2131362142;
    public static final int unknown_device = 2131362143;
    public static final int update_apk = 2131362144;
    public static final int user_agreement_content = 2131362145;
    public static final int user_agreement_title = 2131362146;
    public static final int user_email = 2131362147;
    public static final int user_login = 2131362148;
    public static final int user_name = 2131362149;
    public static final int user_password = 2131362150;
    public static final int user_read_agreement = 2131362151;
    public static final int user_read_agreement_status = 2131362152;
    public static final int user_register = 2131362153;
    public static final int user_repeat_password = 2131362154;
    public static final int user_third_party = 2131362155;
    /**
     * volume_high, volume_low and volume_mid sort alphabetically, which gives 2131362156,
     * 2131362157 and 2131362158. As with the speed names, comparing these ints does not rank
     * loudness.
     */
    public static final int volume_high = 2131362156;
    public static final int volume_low = 2131362157;
    public static final int volume_mid = 2131362158;
    public static final int warning = 2131362159;
    public static final int watch_box_needs_tv_and_box = 2131362160;
    public static final int watch_disk_needs_tv_and_dvd = 2131362161;
    public static final int watch_tv_needs_tv_and_cable = 2131362162;
    /**
     * wednesday closes the first sorted run at 2131362163. The next constant, flickr_content,
     * takes 2131362164, so the count carries straight on even though name order starts again from
     * f. A binary search by name over the whole list would therefore be wrong; only each run on
     * its own is ordered.
     */
    public static final int wednesday = 2131362163;
    /**
     * The second run is also sorted by character code, from flickr_ to ynote_. Most groups in it
     * have the same layout: content, no_client, an optional no_content, then showword. For flickr
     * that gives four consecutive values, 2131362164 to 2131362167, while foursquare, linkedin and
     * pocket have only three.
     */
    public static final int flickr_content = 2131362164;
    public static final int flickr_no_client = 2131362165;
    public static final int flickr_no_content = 2131362166;
    public static final int flickr_showword = 2131362167;
    public static final int foursquare_content = 2131362168;
    public static final int foursquare_no_client = 2131362169;
    public static final int foursquare_showword = 2131362170;
    public static final int kakao_content = 2131362171;
    public static final int kakao_no_client = 2131362172;
    public static final int kakao_no_content = 2131362173;
    public static final int kakao_showword = 2131362174;
    public static final int line_content = 2131362175;
    public static final int line_no_client = 2131362176;
    public static final int line_no_content = 2131362177;
    public static final int line_showword = 2131362178;
    public static final int linkedin_content = 2131362179;
    public static final int linkedin_no_client = 2131362180;
    public static final int linkedin_showword = 2131362181;
    public static final int pocket_content = 2131362182;
    public static final int pocket_no_client = 2131362183;
    public static final int pocket_showword = 2131362184;
    /**
     * The four pull_to_refresh_ labels sort as pull, refreshing, release and tap, taking
     * 2131362185 to 2131362188. That is letter order, not the order in which the states occur.
     */
    public static final int pull_to_refresh_pull_label = 2131362185;
    public static final int pull_to_refresh_refreshing_label = 2131362186;
    public static final int pull_to_refresh_release_label = 2131362187;
    public static final int pull_to_refresh_tap_label = 2131362188;
    public static final int tumblr_content = 2131362189;
    public static final int tumblr_no_client = 2131362190;
    public static final int tumblr_no_content = 2131362191;
    public static final int tumblr_showword = 2131362192;
    public static final int umeng_example_home_btn_plus = 2131362193;
    /**
     * The socialize_ group starts at 2131362194 and ends with ucenter_login_title_platform at
     * 2131362250, 57 consecutive values. Its text_waitting_ entries (spelled as they stand) are
     * ordered so that each bare name precedes its _circle form. For example, text_waitting_weixin
     * is 2131362241 and text_waitting_weixin_circle is 2131362242.
     */
    public static final int umeng_socialize_back = 2131362194;
    public static final int umeng_socialize_cancel_btn_str = 2131362195;
    public static final int umeng_socialize_comment = 2131362196;
    public static final int umeng_socialize_comment_detail = 2131362197;
    public static final int umeng_socialize_content_hint = 2131362198;
    public static final int umeng_socialize_friends = 2131362199;
    public static final int umeng_socialize_img_des = 2131362200;
    public static final int umeng_socialize_laiwang_default_content = 2131362201;
    public static final int umeng_socialize_login = 2131362202;
    public static final int umeng_socialize_login_qq = 2131362203;
    public static final int umeng_socialize_msg_hor = 2131362204;
    public static final int umeng_socialize_msg_min = 2131362205;
    public static final int umeng_socialize_msg_sec = 2131362206;
    public static final int umeng_socialize_near_At = 2131362207;
    public static final int umeng_socialize_network_break_alert = 2131362208;
    public static final int umeng_socialize_send = 2131362209;
    public static final int umeng_socialize_send_btn_str = 2131362210;
    public static final int umeng_socialize_share = 2131362211;
    public static final int umeng_socialize_share_content = 2131362212;
    public static final int umeng_socialize_text_add_custom_platform = 2131362213;
    public static final int umeng_socialize_text_authorize = 2131362214;
    public static final int umeng_socialize_text_choose_account = 2131362215;
    public static final int umeng_socialize_text_comment_hint = 2131362216;
    public static final int umeng_socialize_text_douban_key = 2131362217;
    public static final int umeng_socialize_text_friend_list = 2131362218;
    public static final int umeng_socialize_text_laiwang_dynamic_key = 2131362219;
    public static final int umeng_socialize_text_laiwang_key = 2131362220;
    public static final int umeng_socialize_text_loading_message = 2131362221;
    public static final int umeng_socialize_text_login_fail = 2131362222;
    public static final int umeng_socialize_text_qq_key = 2131362223;
    public static final int umeng_socialize_text_qq_zone_key = 2131362224;
    public static final int umeng_socialize_text_renren_key = 2131362225;
    public static final int umeng_socialize_text_sina_key = 2131362226;
    public static final int umeng_socialize_text_tencent_key = 2131362227;
    public static final int umeng_socialize_text_tencent_no_connection = 2131362228;
    public static final int umeng_socialize_text_tencent_no_install = 2131362229;
    public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131362230;
    public static final int umeng_socialize_text_tencent_version_no_match = 2131362231;
    public static final int umeng_socialize_text_ucenter = 2131362232;
    public static final int umeng_socialize_text_unauthorize = 2131362233;
    public static final int umeng_socialize_text_visitor = 2131362234;
    public static final int umeng_socialize_text_waitting = 2131362235;
    public static final int umeng_socialize_text_waitting_message = 2131362236;
    public static final int umeng_socialize_text_waitting_qq = 2131362237;
    public static final int umeng_socialize_text_waitting_qzone = 2131362238;
    public static final int umeng_socialize_text_waitting_redirect = 2131362239;
    public static final int umeng_socialize_text_waitting_share = 2131362240;
    public static final int umeng_socialize_text_waitting_weixin = 2131362241;
    public static final int umeng_socialize_text_waitting_weixin_circle = 2131362242;
    public static final int umeng_socialize_text_waitting_yixin = 2131362243;
    public static final int umeng_socialize_text_waitting_yixin_circle = 2131362244;
    public static final int umeng_socialize_text_weixin_circle_key = 2131362245;
    public static final int umeng_socialize_text_weixin_key = 2131362246;
    public static final int umeng_socialize_tip_blacklist = 2131362247;
    public static final int umeng_socialize_tip_loginfailed = 2131362248;
    public static final int umeng_socialize_ucenter_login_title_guide = 2131362249;
    public static final int umeng_socialize_ucenter_login_title_platform = 2131362250;
    public static final int whatsapp_content = 2131362251;
    public static final int whatsapp_no_client = 2131362252;
    public static final int whatsapp_no_content = 2131362253;
    public static final int whatsapp_showword = 2131362254;
    public static final int ynote_content = 2131362255;
    public static final int ynote_no_client = 2131362256;
    public static final int ynote_no_content = 2131362257;
    /**
     * Last and highest constant, at 2131361792 + 466 = 2131362258, which makes 467 constants in
     * total. The next value in the one-per-line sequence would be 2131362259. The largest value is
     * 16121389 below Integer.MAX_VALUE (2147483647), so the int type does not constrain the range.
     * Because every value is distinct, any subset of these constants can serve as switch case
     * labels without duplicate-label errors.
     */
    public static final int ynote_showword = 2131362258;
}
