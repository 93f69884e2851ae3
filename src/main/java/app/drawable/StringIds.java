/*
 * Defines a fixed table of named int constants, with no methods, for other code to read by name.
 * Most fields get their value in their own declaration, which makes them compile-time constants
 * that the compiler copies into every class that reads them. A smaller set is declared blank and
 * filled by the single static initializer at the end, so those values exist only once the class is
 * initialized and are read from the field at run time. In declaration order, the values rise
 * strictly from 0x7f100001 to 0x7f100213 with some gaps, and no two fields share a value.
 */
package app.drawable;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies the
 * default one, and no instance is ever needed because every member is static.
 */
public final class StringIds {
	
	/**
	 * Lowest value in the table. Each later declaration, including the fields set in the static
	 * block, holds a larger value, so declaration order is also numeric order.
	 */
	public static final int abc_action_bar_home_description = 0x7f100001;
	
	/**
	 * Blank final: its value, 0x7f100002, comes from the static initializer and fills the slot
	 * between 0x7f100001 above and 0x7f100004 below. It is not a constant expression, so a switch
	 * case label cannot use it, and callers read the field instead of a copied literal.
	 */
	public static final int abc_action_bar_up_description;
	
	/**
	 * Set to 0x7f100003 in the static block. With the field above, this closes the run from
	 * 0x7f100001 to 0x7f10001B with no value missing.
	 */
	public static final int abc_action_menu_overflow_description;
	
	/**
	 * From here on most values are constant expressions. If one is changed without recompiling the
	 * classes that read it, those classes keep the old number.
	 */
	public static final int abc_action_mode_done = 0x7f100004;
	
	public static final int abc_activity_chooser_view_see_all = 0x7f100005;
	
	public static final int abc_activitychooserview_choose_application = 0x7f100006;
	
	public static final int abc_capital_off = 0x7f100007;
	
	public static final int abc_capital_on = 0x7f100008;
	
	public static final int abc_menu_alt_shortcut_label = 0x7f100009;
	
	public static final int abc_menu_ctrl_shortcut_label = 0x7f10000A;
	
	public static final int abc_menu_delete_shortcut_label = 0x7f10000B;
	
	public static final int abc_menu_enter_shortcut_label = 0x7f10000C;
	
	public static final int abc_menu_function_shortcut_label = 0x7f10000D;
	
	public static final int abc_menu_meta_shortcut_label = 0x7f10000E;
	
	public static final int abc_menu_shift_shortcut_label = 0x7f10000F;
	
	public static final int abc_menu_space_shortcut_label = 0x7f100010;
	
	public static final int abc_menu_sym_shortcut_label = 0x7f100011;
	
	public static final int abc_prepend_shortcut_label = 0x7f100012;
	
	public static final int abc_search_hint = 0x7f100013;
	
	public static final int abc_searchview_description_clear = 0x7f100014;
	
	public static final int abc_searchview_description_query = 0x7f100015;
	
	public static final int abc_searchview_description_search = 0x7f100016;
	
	public static final int abc_searchview_description_submit = 0x7f100017;
	
	public static final int abc_searchview_description_voice = 0x7f100018;
	
	public static final int abc_shareactionprovider_share_with = 0x7f100019;
	
	public static final int abc_shareactionprovider_share_with_application = 0x7f10001A;
	
	public static final int abc_toolbar_collapse_description = 0x7f10001B;
	
	/**
	 * First gap: the run above ends at 0x7f10001B and this field jumps to 0x7f100022. No field in
	 * this class holds 0x7f10001C through 0x7f100021.
	 */
	public static final int alwaysUse = 0x7f100022;
	
	/**
	 * Skips 0x7f100023; this field and the next take the consecutive values 0x7f100024 and
	 * 0x7f100025.
	 */
	public static final int app_name = 0x7f100024;
	
	public static final int appbar_scrolling_view_behavior = 0x7f100025;
	
	/**
	 * Values stay sparse down to the dense block further on: 0x7f10002E here, then 0x7f100031 and
	 * 0x7f100032, then 0x7f10005E, and so on.
	 */
	public static final int bottom_sheet_behavior = 0x7f10002E;
	
	public static final int character_counter_content_description = 0x7f100031;
	
	public static final int character_counter_pattern = 0x7f100032;
	
	public static final int date_time_set = 0x7f10005E;
	
	public static final int default_sans_serif = 0x7f100060;
	
	public static final int fab_transformation_scrim_behavior = 0x7f100080;
	
	public static final int fab_transformation_sheet_behavior = 0x7f100081;
	
	public static final int flyme_sans_serif_normal = 0x7f100085;
	
	public static final int hide_bottom_view_on_scroll_behavior = 0x7f10008E;
	
	/**
	 * Last isolated value before the dense block that starts at 0x7f1000BA.
	 */
	public static final int item_is_selected = 0x7f1000A8;
	
	/**
	 * Starts a run in which each field is exactly one above the previous one, up to 0x7f10013A,
	 * with one hole at 0x7f100123. The static block supplies the run's only blank member.
	 */
	public static final int mc_action_settings = 0x7f1000BA;
	
	public static final int mc_allow = 0x7f1000BB;
	
	public static final int mc_alway_allow = 0x7f1000BC;
	
	public static final int mc_app_name = 0x7f1000BD;
	
	/**
	 * Blank final that holds 0x7f1000BE after class initialization, between 0x7f1000BD above and
	 * 0x7f1000BF below. Every blank static final must be assigned exactly once, so the class stops
	 * compiling if its assignment in the static block is removed.
	 */
	public static final int mc_cancel;
	
	public static final int mc_cancel_button_text = 0x7f1000BF;
	
	public static final int mc_cancel_collected_message = 0x7f1000C0;
	
	public static final int mc_cancel_praised_message = 0x7f1000C1;
	
	public static final int mc_change_num = 0x7f1000C2;
	
	public static final int mc_collected_message = 0x7f1000C3;
	
	public static final int mc_custom_date_time_days_after = 0x7f1000C4;
	
	public static final int mc_custom_date_time_days_before = 0x7f1000C5;
	
	public static final int mc_custom_date_time_gregorian = 0x7f1000C6;
	
	public static final int mc_custom_date_time_hide_lunar = 0x7f1000C7;
	
	public static final int mc_custom_date_time_lunar = 0x7f1000C8;
	
	public static final int mc_custom_date_time_one_day_after = 0x7f1000C9;
	
	public static final int mc_custom_date_time_one_day_before = 0x7f1000CA;
	
	public static final int mc_custom_date_time_show_gregorian = 0x7f1000CB;
	
	public static final int mc_custom_date_time_show_lunar = 0x7f1000CC;
	
	public static final int mc_custom_date_time_today = 0x7f1000CD;
	
	public static final int mc_date_time_day = 0x7f1000CE;
	
	public static final int mc_date_time_hour = 0x7f1000CF;
	
	public static final int mc_date_time_min = 0x7f1000D0;
	
	public static final int mc_date_time_month = 0x7f1000D1;
	
	public static final int mc_date_time_sec = 0x7f1000D2;
	
	public static final int mc_date_time_set = 0x7f1000D3;
	
	public static final int mc_date_time_year = 0x7f1000D4;
	
	public static final int mc_description_target_answer = 0x7f1000D5;
	
	public static final int mc_description_target_decline = 0x7f1000D6;
	
	public static final int mc_disable = 0x7f1000D7;
	
	public static final int mc_downloading_patch_prefix = 0x7f1000D8;
	
	public static final int mc_downloading_prefix = 0x7f1000D9;
	
	public static final int mc_enhanceseekbar = 0x7f1000DA;
	
	public static final int mc_every_day = 0x7f1000DB;
	
	public static final int mc_friday = 0x7f1000DC;
	
	public static final int mc_go_Refreshing = 0x7f1000DD;
	
	public static final int mc_hello_world = 0x7f1000DE;
	
	public static final int mc_hour = 0x7f1000DF;
	
	public static final int mc_is_Refreshing = 0x7f1000E0;
	
	public static final int mc_last_refresh = 0x7f1000E1;
	
	public static final int mc_last_refresh_hour = 0x7f1000E2;
	
	public static final int mc_last_refresh_just_now = 0x7f1000E3;
	
	public static final int mc_last_refresh_minute = 0x7f1000E4;
	
	public static final int mc_last_refresh_second = 0x7f1000E5;
	
	public static final int mc_loading_animation_alert = 0x7f1000E6;
	
	public static final int mc_loading_view_text = 0x7f1000E7;
	
	public static final int mc_minute = 0x7f1000E8;
	
	public static final int mc_monday = 0x7f1000E9;
	
	public static final int mc_never = 0x7f1000EA;
	
	public static final int mc_pattern_a_hour_before = 0x7f1000EB;
	
	public static final int mc_pattern_a_minute_before = 0x7f1000EC;
	
	public static final int mc_pattern_hour_before = 0x7f1000ED;
	
	public static final int mc_pattern_hour_minute = 0x7f1000EE;
	
	public static final int mc_pattern_hour_minute_12 = 0x7f1000EF;
	
	public static final int mc_pattern_minute_before = 0x7f1000F0;
	
	public static final int mc_pattern_month_day = 0x7f1000F1;
	
	public static final int mc_pattern_month_day_hour_minute = 0x7f1000F2;
	
	public static final int mc_pattern_month_day_hour_minute_12 = 0x7f1000F3;
	
	public static final int mc_pattern_today = 0x7f1000F4;
	
	public static final int mc_pattern_week = 0x7f1000F5;
	
	public static final int mc_pattern_week_hour_minute = 0x7f1000F6;
	
	public static final int mc_pattern_week_hour_minute_12 = 0x7f1000F7;
	
	public static final int mc_pattern_week_month_day_hour_minute = 0x7f1000F8;
	
	public static final int mc_pattern_week_month_day_hour_minute_12 = 0x7f1000F9;
	
	public static final int mc_pattern_year_month = 0x7f1000FA;
	
	public static final int mc_pattern_year_month_day = 0x7f1000FB;
	
	public static final int mc_pattern_year_month_day_hour_minute = 0x7f1000FC;
	
	public static final int mc_pattern_year_month_day_hour_minute_12 = 0x7f1000FD;
	
	public static final int mc_pattern_yesterday = 0x7f1000FE;
	
	public static final int mc_permission_apply = 0x7f1000FF;
	
	public static final int mc_permission_message_content = 0x7f100100;
	
	public static final int mc_pm_allow_check_app = 0x7f100101;
	
	public static final int mc_pm_allow_dialog_push = 0x7f100102;
	
	public static final int mc_pm_bluetooth = 0x7f100103;
	
	public static final int mc_pm_call = 0x7f100104;
	
	public static final int mc_pm_call_log = 0x7f100105;
	
	public static final int mc_pm_camera = 0x7f100106;
	
	public static final int mc_pm_close = 0x7f100107;
	
	public static final int mc_pm_contacts = 0x7f100108;
	
	public static final int mc_pm_dialog_push = 0x7f100109;
	
	public static final int mc_pm_dlg_cancel = 0x7f10010A;
	
	public static final int mc_pm_dlg_ok = 0x7f10010B;
	
	public static final int mc_pm_location = 0x7f10010C;
	
	public static final int mc_pm_network = 0x7f10010D;
	
	public static final int mc_pm_nfc = 0x7f10010E;
	
	public static final int mc_pm_not_allow_check_app = 0x7f10010F;
	
	public static final int mc_pm_not_allow_dialog_push = 0x7f100110;
	
	public static final int mc_pm_online_intenert = 0x7f100111;
	
	public static final int mc_pm_open = 0x7f100112;
	
	public static final int mc_pm_r_mms = 0x7f100113;
	
	public static final int mc_pm_r_sms = 0x7f100114;
	
	public static final int mc_pm_recordaudio_local = 0x7f100115;
	
	public static final int mc_pm_recordaudio_phone = 0x7f100116;
	
	public static final int mc_pm_s_mms = 0x7f100117;
	
	public static final int mc_pm_s_sms = 0x7f100118;
	
	public static final int mc_pm_set_bluetooth_on = 0x7f100119;
	
	public static final int mc_pm_set_gprs_on = 0x7f10011A;
	
	public static final int mc_pm_set_wifi_on = 0x7f10011B;
	
	public static final int mc_pm_wlan = 0x7f10011C;
	
	public static final int mc_praised_message = 0x7f10011D;
	
	public static final int mc_pull_refresh = 0x7f10011E;
	
	public static final int mc_reject = 0x7f10011F;
	
	public static final int mc_saturday = 0x7f100120;
	
	public static final int mc_search = 0x7f100121;
	
	/**
	 * The run reaches 0x7f100122 here. The next field is 0x7f100124, so no field in this table
	 * uses 0x7f100123.
	 */
	public static final int mc_search_button_text = 0x7f100122;
	
	public static final int mc_search_icon = 0x7f100124;
	
	public static final int mc_search_icon_input_clear = 0x7f100125;
	
	public static final int mc_search_text = 0x7f100126;
	
	public static final int mc_search_view_container_transition_name = 0x7f100127;
	
	public static final int mc_search_view_share_element_name = 0x7f100128;
	
	public static final int mc_search_view_toolbar_transition_name = 0x7f100129;
	
	public static final int mc_second = 0x7f10012A;
	
	public static final int mc_selectionbutton_all = 0x7f10012B;
	
	public static final int mc_simple_pattern_month_day = 0x7f10012C;
	
	public static final int mc_simple_pattern_year_month_day = 0x7f10012D;
	
	public static final int mc_sunday = 0x7f10012E;
	
	public static final int mc_thursday = 0x7f10012F;
	
	public static final int mc_time_picker_dialog_title = 0x7f100130;
	
	public static final int mc_time_picker_leap = 0x7f100131;
	
	public static final int mc_tuesday = 0x7f100132;
	
	public static final int mc_updating_prefix = 0x7f100133;
	
	public static final int mc_value_checked = 0x7f100134;
	
	public static final int mc_value_not_checked = 0x7f100135;
	
	public static final int mc_voice_icon = 0x7f100136;
	
	public static final int mc_wednesday = 0x7f100137;
	
	public static final int mc_weekend = 0x7f100138;
	
	public static final int mc_working_day = 0x7f100139;
	
	/**
	 * Closes the consecutive run at 0x7f10013A. The next value, 0x7f10014D, comes after a gap of
	 * eighteen numbers.
	 */
	public static final int mc_yes = 0x7f10013A;
	
	public static final int more_item_label = 0x7f10014D;
	
	public static final int mtrl_chip_close_icon_content_description = 0x7f10014E;
	
	/**
	 * Starts at 0x7f100152 after another gap from 0x7f10014E. From here to 0x7f10019E every value
	 * is taken, with the blank finals below supplying those missing from the declarations.
	 */
	public static final int mz_action_bar_multi_choice_cancel = 0x7f100152;
	
	/**
	 * Three consecutive blank finals, set to 0x7f100153, 0x7f100154 and 0x7f100155 in the static
	 * block. Another class that reads any of them first forces this class to initialize, which is
	 * when those values are written.
	 */
	public static final int mz_action_bar_multi_choice_select_all;
	
	public static final int mz_action_bar_multi_choice_select_all_cancel;
	
	public static final int mz_action_bar_multi_choice_title;
	
	public static final int mz_allow = 0x7f100156;
	
	public static final int mz_alway_allow = 0x7f100157;
	
	public static final int mz_appbar_scrolling_view_behavior = 0x7f100158;
	
	public static final int mz_date_time_day = 0x7f100159;
	
	public static final int mz_date_time_hour = 0x7f10015A;
	
	public static final int mz_date_time_min = 0x7f10015B;
	
	public static final int mz_date_time_month = 0x7f10015C;
	
	public static final int mz_date_time_sec = 0x7f10015D;
	
	public static final int mz_date_time_year = 0x7f10015E;
	
	public static final int mz_network_unavailable_hint = 0x7f10015F;
	
	/**
	 * Assigned 0x7f100160 in the static block, between 0x7f10015F above and 0x7f100161 below.
	 */
	public static final int mz_permission_agree;
	
	public static final int mz_permission_allow = 0x7f100161;
	
	public static final int mz_permission_almost_deny = 0x7f100162;
	
	public static final int mz_permission_always_allow = 0x7f100163;
	
	public static final int mz_permission_apply = 0x7f100164;
	
	public static final int mz_permission_continue_allow = 0x7f100165;
	
	/**
	 * Gets 0x7f100166, and the blank final two fields below gets 0x7f100168. They interleave with
	 * the constants 0x7f100165, 0x7f100167 and 0x7f100169 around them.
	 */
	public static final int mz_permission_deny;
	
	public static final int mz_permission_disagree = 0x7f100167;
	
	public static final int mz_permission_i_know;
	
	public static final int mz_permission_inform = 0x7f100169;
	
	/**
	 * This field and the next two blank finals take 0x7f10016A, 0x7f10016B and 0x7f10016C, the
	 * values between 0x7f100169 above and 0x7f10016D below.
	 */
	public static final int mz_permission_inform_f9;
	
	public static final int mz_permission_inform_f9_no_internet;
	
	public static final int mz_permission_inform_f9_only_internet;
	
	public static final int mz_permission_inform_secondary_confirmation_summary = 0x7f10016D;
	
	public static final int mz_permission_message_content = 0x7f10016E;
	
	/**
	 * Takes 0x7f10016F from the static block. The value is not copied into callers, so a changed
	 * assignment reaches every reader once this class alone is recompiled.
	 */
	public static final int mz_permission_message_supplement;
	
	public static final int mz_permission_policy_description = 0x7f100170;
	
	/**
	 * With the next two fields, assigned 0x7f100171 to 0x7f100173, between 0x7f100170 and
	 * 0x7f100174.
	 */
	public static final int mz_permission_policy_description_f9;
	
	public static final int mz_permission_policy_description_noly_internet;
	
	public static final int mz_permission_policy_description_update;
	
	public static final int mz_permission_secondary_confirmation_title = 0x7f100174;
	
	public static final int mz_permission_title_supplement = 0x7f100175;
	
	public static final int mz_permission_title_terms = 0x7f100176;
	
	/**
	 * This field and the four below form a blank run from 0x7f100177 to 0x7f10017B, placed between
	 * 0x7f100176 and the constant 0x7f10017C.
	 */
	public static final int mz_permission_use_info;
	
	public static final int mz_permissiongroup_name_bluetooth;
	
	public static final int mz_permissiongroup_name_change_network;
	
	public static final int mz_permissiongroup_name_net;
	
	public static final int mz_permissiongroup_name_other;
	
	/**
	 * Direct initializers resume here with a consecutive run up to 0x7f100197.
	 */
	public static final int mz_pm_allow_check_app = 0x7f10017C;
	
	public static final int mz_pm_allow_dialog_push = 0x7f10017D;
	
	public static final int mz_pm_bluetooth = 0x7f10017E;
	
	public static final int mz_pm_call = 0x7f10017F;
	
	public static final int mz_pm_call_log = 0x7f100180;
	
	public static final int mz_pm_camera = 0x7f100181;
	
	public static final int mz_pm_close = 0x7f100182;
	
	public static final int mz_pm_contacts = 0x7f100183;
	
	public static final int mz_pm_dialog_push = 0x7f100184;
	
	public static final int mz_pm_dlg_cancel = 0x7f100185;
	
	public static final int mz_pm_dlg_ok = 0x7f100186;
	
	public static final int mz_pm_location = 0x7f100187;
	
	public static final int mz_pm_network = 0x7f100188;
	
	public static final int mz_pm_nfc = 0x7f100189;
	
	public static final int mz_pm_not_allow_check_app = 0x7f10018A;
	
	public static final int mz_pm_not_allow_dialog_push = 0x7f10018B;
	
	public static final int mz_pm_online_intenert = 0x7f10018C;
	
	public static final int mz_pm_open = 0x7f10018D;
	
	public static final int mz_pm_r_mms = 0x7f10018E;
	
	public static final int mz_pm_r_sms = 0x7f10018F;
	
	public static final int mz_pm_recordaudio_local = 0x7f100190;
	
	public static final int mz_pm_recordaudio_phone = 0x7f100191;
	
	public static final int mz_pm_s_mms = 0x7f100192;
	
	public static final int mz_pm_s_sms = 0x7f100193;
	
	public static final int mz_pm_set_bluetooth_on = 0x7f100194;
	
	public static final int mz_pm_set_gprs_on = 0x7f100195;
	
	public static final int mz_pm_set_wifi_on = 0x7f100196;
	
	public static final int mz_pm_wlan = 0x7f100197;
	
	/**
	 * This field and the next take 0x7f100198 and 0x7f100199, continuing straight on from
	 * 0x7f100197.
	 */
	public static final int mz_privacy_policy;
	
	public static final int mz_reject;
	
	public static final int mz_specific_permission_allow = 0x7f10019A;
	
	public static final int mz_specific_permission_deny = 0x7f10019B;
	
	/**
	 * Assigned 0x7f10019C, the value between 0x7f10019B above and 0x7f10019D below.
	 */
	public static final int mz_user_agreement;
	
	public static final int mz_wif_setting_dialog_message = 0x7f10019D;
	
	/**
	 * Last of the dense block, at 0x7f10019E. The next field jumps to 0x7f1001DA.
	 */
	public static final int mz_wif_setting_dialog_set = 0x7f10019E;
	
	public static final int password_toggle_content_description = 0x7f1001DA;
	
	public static final int path_password_eye = 0x7f1001DB;
	
	public static final int path_password_eye_mask_strike_through = 0x7f1001DC;
	
	public static final int path_password_eye_mask_visible = 0x7f1001DD;
	
	public static final int path_password_strike_through = 0x7f1001DE;
	
	/**
	 * The highest values are isolated: 0x7f100206 here and 0x7f100213 on the last field.
	 */
	public static final int search_menu_title = 0x7f100206;
	
	public static final int status_bar_notification_info_overflow = 0x7f100213;
	
	static {
		// Runs once, when the class is initialized, and is the only place the blank finals get
		// values. It assigns them in declaration order, so each listed value is larger than the
		// one before. A missing assignment for any blank final, or a second one, is a compile
		// error.
		abc_action_bar_up_description = 0x7f100002;
		abc_action_menu_overflow_description = 0x7f100003;
		// Jumps from 0x7f100003 to 0x7f1000BE. Every later assignment in this block lies between
		// 0x7f100153 and 0x7f10019C.
		mc_cancel = 0x7f1000BE;
		mz_action_bar_multi_choice_select_all = 0x7f100153;
		mz_action_bar_multi_choice_select_all_cancel = 0x7f100154;
		mz_action_bar_multi_choice_title = 0x7f100155;
		// Values keep increasing down the block: 0x7f100160, 0x7f100166, 0x7f100168, then
		// 0x7f10016A. No assignment here repeats a number used by a declaration.
		mz_permission_agree = 0x7f100160;
		mz_permission_deny = 0x7f100166;
		mz_permission_i_know = 0x7f100168;
		mz_permission_inform_f9 = 0x7f10016A;
		mz_permission_inform_f9_no_internet = 0x7f10016B;
		mz_permission_inform_f9_only_internet = 0x7f10016C;
		mz_permission_message_supplement = 0x7f10016F;
		mz_permission_policy_description_f9 = 0x7f100171;
		mz_permission_policy_description_noly_internet = 0x7f100172;
		mz_permission_policy_description_update = 0x7f100173;
		mz_permission_use_info = 0x7f100177;
		mz_permissiongroup_name_bluetooth = 0x7f100178;
		mz_permissiongroup_name_change_network = 0x7f100179;
		mz_permissiongroup_name_net = 0x7f10017A;
		mz_permissiongroup_name_other = 0x7f10017B;
		// The last three assignments, 0x7f100198, 0x7f100199 and 0x7f10019C, are the largest in
		// the block. All stay below 0x7f10019D, the next declared constant.
		mz_privacy_policy = 0x7f100198;
		mz_reject = 0x7f100199;
		mz_user_agreement = 0x7f10019C;
	}
	
}
