/*
 * Holds a flat table of named int constants that other classes read by field name; there are no
 * methods, no mutable state and no required call order. Each field is static final with a literal
 * initializer, so javac copies its value into every class that references it, and a changed number
 * reaches those classes only when they are recompiled. Names are listed in sorted order, and the
 * values climb with them from top to bottom, so no two fields share a value. The values skip
 * numbers in many places, so a field cannot be reached by adding or subtracting from its
 * neighbour's value.
 */
package app.drawable;

/**
 * Declared final, so no subclass can add or shadow fields, and every member is static, so callers
 * never need an instance. Because each initializer is a literal, every field is a constant
 * expression and can be used as a switch case label; the distinct values mean two such labels
 * drawn from this class never collide at compile time.
 */
public final class DrawableIds {

	/**
	 * This is the smallest value in the class, 2131230815; the largest, tooltip_frame_light at the
	 * end, is 2131232189. So the 557 fields span 1375 possible values and leave 818 of them
	 * unnamed. Every value is positive, so a caller that marks "unset" with 0 or a negative int
	 * never confuses it with a field here.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230815;

	public static final int abc_action_bar_item_background_material = 2131230816;

	public static final int abc_btn_borderless_material = 2131230817;

	/**
	 * This value is 2131230818, but the next field holds 2131230820. No field in this class holds
	 * 2131230819, so adding 1 to this value does not give the next name's value; use the named
	 * field.
	 */
	public static final int abc_btn_check_material = 2131230818;

	/**
	 * The suffixes _000 and _015 sit on the consecutive values 2131230820 and 2131230821. A
	 * numbered suffix tells nothing about spacing, and a loop over suffix numbers 000 to 015 would
	 * find no field for 001.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230820;

	public static final int abc_btn_check_to_on_mtrl_015 = 2131230821;

	public static final int abc_btn_colored_material = 2131230822;

	public static final int abc_btn_default_mtrl_shape = 2131230823;

	public static final int abc_btn_radio_material = 2131230824;

	/**
	 * The same skip as in the check group: abc_btn_radio_material is 2131230824 and this field is
	 * 2131230826, so 2131230825 has no name in this class.
	 */
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230826;

	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230827;

	/**
	 * The suffixes 00001 and 00012 sit on the consecutive values 2131230828 and 2131230829, so the
	 * gap between suffix numbers, eleven here, is unrelated to the gap between values, which is
	 * one.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230828;

	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230829;

	public static final int abc_cab_background_internal_bg = 2131230830;

	public static final int abc_cab_background_top_material = 2131230831;

	public static final int abc_cab_background_top_mtrl_alpha = 2131230832;

	public static final int abc_control_background_material = 2131230833;

	public static final int abc_dialog_material_background = 2131230834;

	public static final int abc_edit_text_material = 2131230835;

	/**
	 * From this field through abc_ic_voice_search_api_material, 19 fields hold the 19 consecutive
	 * values 2131230836 to 2131230854. Spacing of exactly one holds only inside such unbroken
	 * runs, never across the whole class.
	 */
	public static final int abc_ic_ab_back_material = 2131230836;

	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230837;

	public static final int abc_ic_clear_material = 2131230838;

	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230839;

	public static final int abc_ic_go_search_api_material = 2131230840;

	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230841;

	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230842;

	public static final int abc_ic_menu_overflow_material = 2131230843;

	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230844;

	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230845;

	public static final int abc_ic_menu_share_mtrl_alpha = 2131230846;

	public static final int abc_ic_search_api_material = 2131230847;

	/**
	 * The three size variants are told apart only by name; their values 2131230848, 2131230849 and
	 * 2131230850 carry no size, so a caller that picks by size must map each size to one of these
	 * fields itself.
	 */
	public static final int abc_ic_star_black_16dp = 2131230848;

	public static final int abc_ic_star_black_36dp = 2131230849;

	public static final int abc_ic_star_black_48dp = 2131230850;

	public static final int abc_ic_star_half_black_16dp = 2131230851;

	public static final int abc_ic_star_half_black_36dp = 2131230852;

	public static final int abc_ic_star_half_black_48dp = 2131230853;

	public static final int abc_ic_voice_search_api_material = 2131230854;

	public static final int abc_item_background_holo_dark = 2131230855;

	public static final int abc_item_background_holo_light = 2131230856;

	public static final int abc_list_divider_material = 2131230857;

	public static final int abc_list_divider_mtrl_alpha = 2131230858;

	public static final int abc_list_focused_holo = 2131230859;

	public static final int abc_list_longpressed_holo = 2131230860;

	public static final int abc_list_pressed_holo_dark = 2131230861;

	public static final int abc_list_pressed_holo_light = 2131230862;

	public static final int abc_list_selector_background_transition_holo_dark = 2131230863;

	public static final int abc_list_selector_background_transition_holo_light = 2131230864;

	public static final int abc_list_selector_disabled_holo_dark = 2131230865;

	public static final int abc_list_selector_disabled_holo_light = 2131230866;

	public static final int abc_list_selector_holo_dark = 2131230867;

	public static final int abc_list_selector_holo_light = 2131230868;

	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230869;

	public static final int abc_popup_background_mtrl_mult = 2131230870;

	public static final int abc_ratingbar_indicator_material = 2131230871;

	public static final int abc_ratingbar_material = 2131230872;

	public static final int abc_ratingbar_small_material = 2131230873;

	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230874;

	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230875;

	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230876;

	public static final int abc_scrubber_primary_mtrl_alpha = 2131230877;

	public static final int abc_scrubber_track_mtrl_alpha = 2131230878;

	public static final int abc_seekbar_thumb_material = 2131230879;

	public static final int abc_seekbar_tick_mark_material = 2131230880;

	public static final int abc_seekbar_track_material = 2131230881;

	public static final int abc_spinner_mtrl_am_alpha = 2131230882;

	public static final int abc_spinner_textfield_background_material = 2131230883;

	public static final int abc_switch_thumb_material = 2131230884;

	public static final int abc_switch_track_mtrl_alpha = 2131230885;

	public static final int abc_tab_indicator_material = 2131230886;

	public static final int abc_tab_indicator_mtrl_alpha = 2131230887;

	public static final int abc_text_cursor_material = 2131230888;

	public static final int abc_text_select_handle_left_mtrl_dark = 2131230889;

	public static final int abc_text_select_handle_left_mtrl_light = 2131230890;

	public static final int abc_text_select_handle_middle_mtrl_dark = 2131230891;

	public static final int abc_text_select_handle_middle_mtrl_light = 2131230892;

	public static final int abc_text_select_handle_right_mtrl_dark = 2131230893;

	public static final int abc_text_select_handle_right_mtrl_light = 2131230894;

	public static final int abc_textfield_activated_mtrl_alpha = 2131230895;

	public static final int abc_textfield_default_mtrl_alpha = 2131230896;

	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230897;

	public static final int abc_textfield_search_default_mtrl_alpha = 2131230898;

	public static final int abc_textfield_search_material = 2131230899;

	/**
	 * The value here is 2131230900, while avd_hide_password is 2131230905, so the four values
	 * 2131230901 to 2131230904 belong to no field in this class.
	 */
	public static final int abc_vector_test = 2131230900;

	public static final int avd_hide_password = 2131230905;

	public static final int avd_show_password = 2131230906;

	/**
	 * back_home_off (2131230907) and back_home_on (2131230908) differ by one, as do reflesh_off
	 * and reflesh_on near the end. Adjacency of such pairs is not a rule, so toggling code should
	 * name both fields rather than add or subtract one.
	 */
	public static final int back_home_off = 2131230907;

	public static final int back_home_on = 2131230908;

	/**
	 * The value jumps from 2131230908 to 2131230980, leaving 71 values between these two fields
	 * with no name here. It is one of the larger holes; the widest follows
	 * fastscrollletter_listview_scrollbar_style.
	 */
	public static final int design_bottom_navigation_item_background = 2131230980;

	public static final int design_fab_background = 2131230981;

	public static final int design_ic_visibility = 2131230982;

	public static final int design_ic_visibility_off = 2131230983;

	public static final int design_password_eye = 2131230984;

	public static final int design_snackbar_background = 2131230985;

	public static final int fastscrollletter_listview_scrollbar_style = 2131230994;

	/**
	 * The value jumps from 2131230994 to 2131231189, so 194 values lie between these two fields
	 * with no name. That is the widest gap in the class.
	 */
	public static final int ic_mtrl_chip_checked_black = 2131231189;

	public static final int ic_mtrl_chip_checked_circle = 2131231190;

	public static final int ic_mtrl_chip_close_circle = 2131231191;

	/**
	 * After a 38-value gap from 2131231191, an unbroken run starts here at 2131231230. It goes
	 * through every mc_ field, both mtrl_ fields and the first two mz_ fields up to 2131231321: 92
	 * fields on 92 consecutive values.
	 */
	public static final int mc_action_menu_borderless_background = 2131231230;

	public static final int mc_action_menu_view_background = 2131231231;

	public static final int mc_action_menu_view_background_normal = 2131231232;

	public static final int mc_action_menu_view_background_pressed = 2131231233;

	public static final int mc_badge_view = 2131231234;

	public static final int mc_bg_week_switch_off = 2131231235;

	public static final int mc_bg_week_switch_off_disable = 2131231236;

	public static final int mc_bg_week_switch_on = 2131231237;

	public static final int mc_bg_week_switch_on_disable = 2131231238;

	public static final int mc_btn_corner_disable_pressed = 2131231239;

	public static final int mc_btn_list_default_alpha_normal = 2131231240;

	public static final int mc_btn_list_default_alpha_pressed = 2131231241;

	/**
	 * mc_btn_list_default_normal (2131231242) and mz_btn_list_default_normal (2131231418) differ
	 * only in prefix, yet their values are 176 apart. No numeric relation links names that share a
	 * suffix under different prefixes.
	 */
	public static final int mc_btn_list_default_normal = 2131231242;

	public static final int mc_btn_list_default_pressed = 2131231243;

	public static final int mc_button_normal = 2131231244;

	public static final int mc_cir_pro_btn_background = 2131231245;

	public static final int mc_collectingview_red_heart = 2131231246;

	public static final int mc_collectingview_white_heart = 2131231247;

	public static final int mc_common_thumb_praise = 2131231248;

	public static final int mc_common_thumb_unpraise = 2131231249;

	public static final int mc_contact_list_call = 2131231250;

	public static final int mc_contact_list_picture = 2131231251;

	/**
	 * mc_contact_list_picture_box is 2131231252 and mz_contact_list_picture_box further down is
	 * 2131231458, 206 apart. A switch or map over both must list each field on its own.
	 */
	public static final int mc_contact_list_picture_box = 2131231252;

	public static final int mc_contact_list_picture_call_pressed = 2131231253;

	public static final int mc_contact_list_picture_cover = 2131231254;

	public static final int mc_contact_list_picture_default = 2131231255;

	public static final int mc_contact_list_picture_pressed = 2131231256;

	public static final int mc_contact_list_picture_shadow = 2131231257;

	public static final int mc_contact_small_picture = 2131231258;

	public static final int mc_content_toast_bg_error = 2131231259;

	public static final int mc_content_toast_bg_normal = 2131231260;

	public static final int mc_custom_date_picker_dialog_divider = 2131231261;

	public static final int mc_custombutton_corner_pressed_color_background = 2131231262;

	public static final int mc_default_word_point = 2131231263;

	public static final int mc_expandable_preference_rotate_icon = 2131231264;

	public static final int mc_gesture_slider = 2131231265;

	public static final int mc_gradient_layout_circle_shadow = 2131231266;

	public static final int mc_gradient_layout_shadow = 2131231267;

	public static final int mc_header_icon_input_clear = 2131231268;

	public static final int mc_ic_in_call_touch_answer = 2131231269;

	public static final int mc_ic_in_call_touch_decline = 2131231270;

	public static final int mc_ic_letter_search_bg = 2131231271;

	public static final int mc_ic_letter_search_point = 2131231272;

	/**
	 * Both the invisible and the visible pair have their _dark form exactly one above the plain
	 * form (2131231273 to 2131231274, 2131231275 to 2131231276). Elsewhere that spacing fails:
	 * mz_ic_ab_back_dark (2131231512) and mz_ic_ab_back_light (2131231516) are four apart.
	 */
	public static final int mc_ic_password_invisible = 2131231273;

	public static final int mc_ic_password_invisible_dark = 2131231274;

	public static final int mc_ic_password_visible = 2131231275;

	public static final int mc_ic_password_visible_dark = 2131231276;

	public static final int mc_install_progress_bg_normal = 2131231277;

	public static final int mc_list_category_contact_partition_header_background = 2131231278;

	public static final int mc_loading_alert = 2131231279;

	public static final int mc_password_visible_selector = 2131231280;

	public static final int mc_pinned_header_background = 2131231281;

	public static final int mc_praiseview_thumb_praise = 2131231282;

	public static final int mc_praiseview_thumb_unpraise = 2131231283;

	public static final int mc_ratingbar_big_full_light = 2131231284;

	public static final int mc_ratingbar_small_full_light = 2131231285;

	public static final int mc_rect_button_normal = 2131231286;

	public static final int mc_round_button_normal = 2131231287;

	public static final int mc_scrubber_track_shadow_vertical = 2131231288;

	public static final int mc_scrubber_track_vertical = 2131231289;

	public static final int mc_slide_shadow_r = 2131231290;

	public static final int mc_slidingmenu_shadow = 2131231291;

	public static final int mc_spinner_normal_light = 2131231292;

	public static final int mc_spinner_normal_light_pressed = 2131231293;

	/**
	 * The three mc_switch_anim_track fields take the consecutive values 2131231294 to 2131231296.
	 * The _sys_nightmode variants of mc_switch_track further down sit at 2131231302 and
	 * 2131231303, not beside these.
	 */
	public static final int mc_switch_anim_track = 2131231294;

	public static final int mc_switch_anim_track_dark = 2131231295;

	public static final int mc_switch_anim_track_sys_nightmode = 2131231296;

	public static final int mc_switch_track_dark_disable = 2131231297;

	public static final int mc_switch_track_dark_normal = 2131231298;

	public static final int mc_switch_track_disable = 2131231299;

	public static final int mc_switch_track_enable = 2131231300;

	public static final int mc_switch_track_normal = 2131231301;

	public static final int mc_switch_track_sys_nightmode_disable = 2131231302;

	public static final int mc_switch_track_sys_nightmode_normal = 2131231303;

	/**
	 * The nine mc_sym_call_list fields hold 2131231304 to 2131231312 without a gap, so subtracting
	 * 2131231304 maps them to 0 to 8. That offset arithmetic holds only inside this nine-field
	 * run.
	 */
	public static final int mc_sym_call_list_incoming = 2131231304;

	public static final int mc_sym_call_list_missed = 2131231305;

	public static final int mc_sym_call_list_outgoing = 2131231306;

	public static final int mc_sym_call_list_record = 2131231307;

	public static final int mc_sym_call_list_record_fail = 2131231308;

	public static final int mc_sym_call_list_reject = 2131231309;

	public static final int mc_sym_call_list_ringing = 2131231310;

	public static final int mc_sym_call_list_stranger = 2131231311;

	public static final int mc_sym_call_list_voicemail = 2131231312;

	public static final int mc_tip_ic_close = 2131231313;

	public static final int mc_toast_bg = 2131231314;

	public static final int mc_toast_complete = 2131231315;

	public static final int mc_toast_frame = 2131231316;

	public static final int mc_viewpager_cover = 2131231317;

	/**
	 * The two mtrl_ fields fall between the mc_ and mz_ groups both in name order and in value
	 * (2131231318 and 2131231319), which keeps the listing sorted by name and by number at once.
	 */
	public static final int mtrl_snackbar_background = 2131231318;

	public static final int mtrl_tabs_default_indicator = 2131231319;

	public static final int mz_abc_zoom_background = 2131231320;

	public static final int mz_action_bar_tab_indicator_color_blue = 2131231321;

	/**
	 * The run that began at mc_action_menu_borderless_background ends just above: 2131231322
	 * belongs to no field here. Many _color_blue fields below are likewise followed by a skipped
	 * value.
	 */
	public static final int mz_actionbar_progress_horizontal = 2131231323;

	public static final int mz_actionbar_progress_horizontal_color_blue = 2131231324;

	/**
	 * mz_actionbar_progress_horizontal_color_blue is 2131231324 and this field is 2131231326,
	 * another single skipped value after a _color_blue name.
	 */
	public static final int mz_activated_background = 2131231326;

	public static final int mz_alert_dialog_button_bg_radius = 2131231327;

	public static final int mz_alert_dialog_button_bg_radius_blue = 2131231328;

	public static final int mz_alert_dialog_button_bg_radius_red = 2131231329;

	public static final int mz_alert_dialog_button_bg_rectange = 2131231330;

	public static final int mz_alert_dialog_listview_item_bg_radius = 2131231331;

	public static final int mz_alertdialog_buttonbar_background = 2131231332;

	public static final int mz_anim_seekbar_hover_spot = 2131231333;

	public static final int mz_arrow_next_right = 2131231334;

	public static final int mz_arrow_next_right_disable = 2131231335;

	public static final int mz_arrow_next_right_normal = 2131231336;

	public static final int mz_arrow_next_right_normal_light = 2131231337;

	public static final int mz_arrow_next_right_warning = 2131231338;

	public static final int mz_background_dark = 2131231339;

	public static final int mz_background_light = 2131231340;

	public static final int mz_btn_background_transition_light = 2131231341;

	public static final int mz_btn_big_star = 2131231342;

	public static final int mz_btn_big_star_on = 2131231343;

	public static final int mz_btn_big_star_secondary = 2131231344;

	public static final int mz_btn_borderless_background = 2131231345;

	public static final int mz_btn_check_button_circle_off_disable = 2131231346;

	public static final int mz_btn_check_button_circle_off_normal = 2131231347;

	public static final int mz_btn_check_button_off_disable_arrow = 2131231348;

	public static final int mz_btn_check_button_off_disable_arrow_circle = 2131231349;

	public static final int mz_btn_check_button_off_disable_arrow_dark = 2131231350;

	public static final int mz_btn_check_button_off_normal_arrow = 2131231351;

	public static final int mz_btn_check_button_off_normal_arrow_circle = 2131231352;

	public static final int mz_btn_check_button_off_normal_arrow_dark = 2131231353;

	public static final int mz_btn_check_button_square_off = 2131231354;

	public static final int mz_btn_check_button_square_off_dark = 2131231355;

	public static final int mz_btn_check_button_square_off_disable = 2131231356;

	public static final int mz_btn_check_button_square_off_disable_dark = 2131231357;

	/**
	 * From here the _color_blue fields step by two: square_on_color_blue 2131231358,
	 * square_on_disable_color_blue 2131231360, buttonless_multiple_arrow_circle_color_blue
	 * 2131231362. Subtracting one from any of them names no field here.
	 */
	public static final int mz_btn_check_button_square_on_color_blue = 2131231358;

	public static final int mz_btn_check_button_square_on_disable_color_blue = 2131231360;

	public static final int mz_btn_check_buttonless_multiple_arrow_circle_color_blue = 2131231362;

	public static final int mz_btn_check_buttonless_multiple_arrow_color_blue = 2131231364;

	/**
	 * This _dark form is 2131231365, directly after its plain _color_blue form at 2131231364. The
	 * next field, at 2131231368, leaves two values, 2131231366 and 2131231367, with no name.
	 */
	public static final int mz_btn_check_buttonless_multiple_arrow_color_blue_dark = 2131231365;

	public static final int mz_btn_check_buttonless_multiple_color_blue = 2131231368;

	public static final int mz_btn_check_buttonless_off_single = 2131231370;

	public static final int mz_btn_check_buttonless_on_disable_color_blue = 2131231371;

	public static final int mz_btn_check_buttonless_on_normal_color_blue = 2131231373;

	public static final int mz_btn_check_multiple_color_blue = 2131231375;

	public static final int mz_btn_check_single_color_blue = 2131231377;

	/**
	 * mz_btn_check_single_color_blue is 2131231377 and this field is 2131231379. That is the last
	 * of the two-step spacing in the check-button group; the mz_btn_copy fields then run without a
	 * gap up to 2131231390.
	 */
	public static final int mz_btn_copy_divider = 2131231379;

	/**
	 * Each copy button has a plain, a _normal and a _pressed field on three consecutive values,
	 * for example left at 2131231380, 2131231381 and 2131231382. In this group the _pressed value
	 * is always plain plus two.
	 */
	public static final int mz_btn_copy_left = 2131231380;

	public static final int mz_btn_copy_left_normal = 2131231381;

	public static final int mz_btn_copy_left_pressed = 2131231382;

	public static final int mz_btn_copy_middle = 2131231383;

	public static final int mz_btn_copy_middle_normal = 2131231384;

	public static final int mz_btn_copy_middle_pressed = 2131231385;

	public static final int mz_btn_copy_next_page = 2131231386;

	public static final int mz_btn_copy_prev_page = 2131231387;

	public static final int mz_btn_copy_right = 2131231388;

	public static final int mz_btn_copy_right_normal = 2131231389;

	public static final int mz_btn_copy_right_pressed = 2131231390;

	/**
	 * The corner fields mix both spacings: default_color_blue 2131231391,
	 * default_stroke_color_blue 2131231393 and corner_disable 2131231395 step by two, while
	 * corner_disable and corner_disable_stroke (2131231396) are adjacent.
	 */
	public static final int mz_btn_corner_default_color_blue = 2131231391;

	public static final int mz_btn_corner_default_stroke_color_blue = 2131231393;

	public static final int mz_btn_corner_disable = 2131231395;

	public static final int mz_btn_corner_disable_stroke = 2131231396;

	public static final int mz_btn_corner_light_bg = 2131231397;

	public static final int mz_btn_corner_light_normal_color = 2131231398;

	public static final int mz_btn_corner_light_pressed_color = 2131231399;

	public static final int mz_btn_corner_normal_color = 2131231400;

	/**
	 * mz_btn_corner_normal_color (2131231400) and this _color_blue form (2131231401) are adjacent.
	 * The next field, normal_stroke_color_blue, is at 2131231403, and pressed_color follows at
	 * 2131231405.
	 */
	public static final int mz_btn_corner_normal_color_blue = 2131231401;

	public static final int mz_btn_corner_normal_stroke_color_blue = 2131231403;

	public static final int mz_btn_corner_pressed_color = 2131231405;

	public static final int mz_btn_corner_pressed_color_blue = 2131231406;

	public static final int mz_btn_corner_pressed_stroke_color_blue = 2131231408;

	/**
	 * For the add button, _pressed is plain plus two (2131231410 to 2131231412). For
	 * mz_btn_list_default further down, a _disabled field sits in between, so _pressed is plain
	 * plus three (2131231416 to 2131231419).
	 */
	public static final int mz_btn_list_add = 2131231410;

	public static final int mz_btn_list_add_normal = 2131231411;

	public static final int mz_btn_list_add_pressed = 2131231412;

	public static final int mz_btn_list_attachment_delete = 2131231413;

	public static final int mz_btn_list_attachment_delete_normal = 2131231414;

	public static final int mz_btn_list_attachment_delete_pressed = 2131231415;

	public static final int mz_btn_list_default = 2131231416;

	public static final int mz_btn_list_default_disabled = 2131231417;

	public static final int mz_btn_list_default_normal = 2131231418;

	public static final int mz_btn_list_default_pressed = 2131231419;

	public static final int mz_btn_play_dark = 2131231420;

	public static final int mz_btn_play_light = 2131231421;

	public static final int mz_btn_small_star = 2131231422;

	public static final int mz_btn_small_star_on = 2131231423;

	public static final int mz_btn_small_star_secondary = 2131231424;

	public static final int mz_btn_textfield_delete = 2131231425;

	public static final int mz_btn_textfield_delete_dark = 2131231426;

	public static final int mz_btn_textfield_delete_normal = 2131231427;

	public static final int mz_btn_textfield_delete_normal_dark = 2131231428;

	public static final int mz_btn_textfield_delete_pressed = 2131231429;

	public static final int mz_button_bar_style_divider = 2131231430;

	/**
	 * The 15 mz_card fields hold the 15 consecutive values 2131231431 to 2131231445, and
	 * mz_checkbox_counter_color_blue takes the very next value, 2131231446.
	 */
	public static final int mz_card_bg_light = 2131231431;

	public static final int mz_card_bg_light_activated = 2131231432;

	public static final int mz_card_bg_light_normal = 2131231433;

	public static final int mz_card_bg_light_pressed = 2131231434;

	public static final int mz_card_bottom_shade_light = 2131231435;

	public static final int mz_card_full_shade_light = 2131231436;

	public static final int mz_card_list_divider_light = 2131231437;

	public static final int mz_card_list_divider_shade_light = 2131231438;

	public static final int mz_card_middle_shade_light = 2131231439;

	public static final int mz_card_new_bg_light_activated = 2131231440;

	public static final int mz_card_new_bg_light_pressed = 2131231441;

	public static final int mz_card_new_list_divider = 2131231442;

	public static final int mz_card_new_list_selector_background = 2131231443;

	public static final int mz_card_new_list_selector_background_transition = 2131231444;

	public static final int mz_card_top_shade_light = 2131231445;

	public static final int mz_checkbox_counter_color_blue = 2131231446;

	public static final int mz_checkbox_counter_disable_color_blue = 2131231448;

	public static final int mz_checkbox_counter_pressed_color_blue = 2131231450;

	/**
	 * The checkbox counter fields sit at 2131231446, 2131231448 and 2131231450, and this field is
	 * 2131231454, leaving three values before it with no name.
	 */
	public static final int mz_complete_toast_bg = 2131231454;

	public static final int mz_contact_list_picture_box = 2131231458;

	public static final int mz_contact_list_picture_pressed = 2131231459;

	public static final int mz_content_btn_close_normal = 2131231461;

	public static final int mz_content_btn_spend_normal = 2131231462;

	public static final int mz_content_toast_aciton_text_bg = 2131231463;

	public static final int mz_content_toast_bg_normal_dark = 2131231464;

	public static final int mz_content_toast_bg_normal_light = 2131231465;

	/**
	 * The nine mz_dialog fields take the unbroken values 2131231466 to 2131231474.
	 * mz_drawer_shadow_light, at 2131231482, follows a seven-value hole.
	 */
	public static final int mz_dialog_alert_anim_enter = 2131231466;

	public static final int mz_dialog_alert_anim_exit = 2131231467;

	public static final int mz_dialog_background_material = 2131231468;

	public static final int mz_dialog_background_material_bottom = 2131231469;

	public static final int mz_dialog_background_material_dark = 2131231470;

	public static final int mz_dialog_background_material_top = 2131231471;

	public static final int mz_dialog_background_show_at_bottom = 2131231472;

	public static final int mz_dialog_background_transparent = 2131231473;

	public static final int mz_dialog_button_panel_background_corner = 2131231474;

	public static final int mz_drawer_shadow_light = 2131231482;

	public static final int mz_edit_text_background_color_blue = 2131231483;

	public static final int mz_edit_text_background_dialog_blue = 2131231485;

	/**
	 * mz_edit_text_background_color_blue is 2131231483, mz_edit_text_background_dialog_blue is
	 * 2131231485 and this field is 2131231488. The sort places edit_text before edittext because
	 * the underscore sorts before the letter t.
	 */
	public static final int mz_edittext_new_normal = 2131231488;

	public static final int mz_edittext_new_selected_blue = 2131231489;

	/**
	 * The decrease triple (2131231491 to 2131231493) and the increase triple (2131231494 to
	 * 2131231496) use the same order of plain, _disable, _normal, so each increase field is its
	 * decrease counterpart plus three, within this group only.
	 */
	public static final int mz_enhance_seekbar_ic_decrease = 2131231491;

	public static final int mz_enhance_seekbar_ic_decrease_disable = 2131231492;

	public static final int mz_enhance_seekbar_ic_decrease_normal = 2131231493;

	public static final int mz_enhance_seekbar_ic_increase = 2131231494;

	public static final int mz_enhance_seekbar_ic_increase_disable = 2131231495;

	public static final int mz_enhance_seekbar_ic_increase_normal = 2131231496;

	public static final int mz_fastscroll_thumb = 2131231497;

	public static final int mz_fastscroll_thumb_default = 2131231498;

	public static final int mz_fastscroll_thumb_pressed = 2131231499;

	public static final int mz_fastscroll_track_default = 2131231500;

	public static final int mz_fastscroller_color_blue = 2131231501;

	public static final int mz_fastscroller_letter = 2131231503;

	/**
	 * The four guide fields step by two: 2131231504, 2131231506, 2131231508 and 2131231510. No
	 * field here holds the odd values between them.
	 */
	public static final int mz_guide_left_color_blue = 2131231504;

	public static final int mz_guide_middle_down_color_blue = 2131231506;

	public static final int mz_guide_middle_up_color_blue = 2131231508;

	public static final int mz_guide_right_color_blue = 2131231510;

	/**
	 * Ten mz_ic_ab_back and actionbar fields run without a gap from 2131231512 to 2131231521.
	 * mz_ic_content_toast_warning then jumps to 2131231523.
	 */
	public static final int mz_ic_ab_back_dark = 2131231512;

	public static final int mz_ic_ab_back_indicator_close = 2131231513;

	public static final int mz_ic_ab_back_indicator_normal = 2131231514;

	public static final int mz_ic_ab_back_indicator_pressed = 2131231515;

	public static final int mz_ic_ab_back_light = 2131231516;

	public static final int mz_ic_ab_back_menu_dark = 2131231517;

	public static final int mz_ic_ab_back_menu_light = 2131231518;

	public static final int mz_ic_ab_back_top = 2131231519;

	public static final int mz_ic_ab_back_transparent = 2131231520;

	public static final int mz_ic_actionbar_highlight = 2131231521;

	public static final int mz_ic_content_toast_warning = 2131231523;

	/**
	 * This field is 2131231540, sixteen values past mz_ic_content_toast_warning at 2131231523.
	 */
	public static final int mz_ic_list_more = 2131231540;

	public static final int mz_ic_list_more_borderless = 2131231541;

	public static final int mz_ic_list_more_borderless_normal = 2131231542;

	public static final int mz_ic_list_more_borderless_pressed = 2131231543;

	public static final int mz_ic_list_more_down = 2131231544;

	public static final int mz_ic_list_more_normal = 2131231545;

	/**
	 * This field is 2131231557, eleven values past mz_ic_list_more_normal at 2131231545. The three
	 * preference fields then run on consecutive values to 2131231559.
	 */
	public static final int mz_ic_list_preference_disable = 2131231557;

	public static final int mz_ic_list_preference_normal = 2131231558;

	public static final int mz_ic_list_preference_pressed = 2131231559;

	/**
	 * This field is 2131231572, twelve values past the preference fields. The next field,
	 * mz_ic_sb_more, skips seven more values to 2131231580.
	 */
	public static final int mz_ic_popup_caution = 2131231572;

	public static final int mz_ic_sb_more = 2131231580;

	public static final int mz_ic_sb_more_light = 2131231581;

	/**
	 * mz_ic_sb_more_light is 2131231581 but this _normal form is 2131231583, so here the _normal
	 * field is not the next value after its sibling.
	 */
	public static final int mz_ic_sb_more_normal = 2131231583;

	public static final int mz_ic_tab_pressed = 2131231585;

	public static final int mz_input_select_handle_color_blue = 2131231586;

	public static final int mz_input_select_handle_color_default = 2131231587;

	public static final int mz_item_background = 2131231589;

	public static final int mz_item_background_borderless = 2131231590;

	public static final int mz_item_background_borderless_dark = 2131231591;

	public static final int mz_item_background_dark = 2131231592;

	public static final int mz_item_image_background = 2131231593;

	public static final int mz_list_activated = 2131231594;

	public static final int mz_list_backtop = 2131231595;

	public static final int mz_list_backtop_bg = 2131231596;

	public static final int mz_list_backtop_default_bg = 2131231597;

	/**
	 * mz_list_backtop_default_bg is 2131231597 and this field is 2131231598. The next field,
	 * mz_list_divider_dark, is at 2131231601, skipping two values.
	 */
	public static final int mz_list_category_1_right_triangle = 2131231598;

	public static final int mz_list_divider_dark = 2131231601;

	public static final int mz_list_divider_light = 2131231602;

	public static final int mz_list_group_divider_light = 2131231603;

	public static final int mz_list_header_title_indicator = 2131231604;

	public static final int mz_list_history_background = 2131231605;

	public static final int mz_list_item_bg_light = 2131231607;

	public static final int mz_list_item_bg_light_activated = 2131231608;

	public static final int mz_list_new_item_bg_light_activated = 2131231609;

	public static final int mz_list_selector_background = 2131231610;

	public static final int mz_list_selector_background_dark = 2131231611;

	public static final int mz_list_selector_background_delete = 2131231612;

	public static final int mz_list_selector_background_filter = 2131231613;

	public static final int mz_list_selector_background_long_pressed = 2131231614;

	public static final int mz_list_selector_background_pressed = 2131231615;

	public static final int mz_list_selector_background_transition = 2131231616;

	public static final int mz_list_selector_disabled_holo_light = 2131231617;

	public static final int mz_lite_popup_title_bar_bg = 2131231618;

	public static final int mz_loading_textview_icon_next_arrow = 2131231619;

	public static final int mz_loading_textview_icon_refresh = 2131231620;

	public static final int mz_menuitem_background = 2131231621;

	public static final int mz_nested_scroll_action_bar_bg = 2131231622;

	public static final int mz_new_list_line = 2131231623;

	/**
	 * From this field to mz_popup_list_divider_dark, 24 fields hold the unbroken range 2131231625
	 * to 2131231648, covering all the permission, picker and popup names.
	 */
	public static final int mz_permission_calendar = 2131231625;

	public static final int mz_permission_calllog = 2131231626;

	public static final int mz_permission_camera = 2131231627;

	public static final int mz_permission_check_multiple = 2131231628;

	public static final int mz_permission_check_off = 2131231629;

	public static final int mz_permission_check_on = 2131231630;

	public static final int mz_permission_contacts = 2131231631;

	public static final int mz_permission_location = 2131231632;

	public static final int mz_permission_microphone = 2131231633;

	public static final int mz_permission_net = 2131231634;

	public static final int mz_permission_other = 2131231635;

	public static final int mz_permission_phone = 2131231636;

	public static final int mz_permission_sensors = 2131231637;

	public static final int mz_permission_sms = 2131231638;

	public static final int mz_permission_storage = 2131231639;

	public static final int mz_picker_box_selected = 2131231640;

	public static final int mz_popup_bg_light = 2131231641;

	public static final int mz_popup_divider_line = 2131231642;

	public static final int mz_popup_item_selector_all = 2131231643;

	public static final int mz_popup_item_selector_bottom = 2131231644;

	public static final int mz_popup_item_selector_center = 2131231645;

	public static final int mz_popup_item_selector_top = 2131231646;

	public static final int mz_popup_list_divider = 2131231647;

	public static final int mz_popup_list_divider_dark = 2131231648;

	/**
	 * This field is 2131231651, two values past the popup run. The progress fields below alternate
	 * between single steps and single skips, for example 2131231655, then 2131231657.
	 */
	public static final int mz_progress_bg = 2131231651;

	public static final int mz_progress_bg_notification = 2131231652;

	public static final int mz_progress_error = 2131231653;

	public static final int mz_progress_error_notification = 2131231654;

	public static final int mz_progress_horizontal_color_blue = 2131231655;

	public static final int mz_progress_horizontal_error = 2131231657;

	public static final int mz_progress_horizontal_error_notification = 2131231658;

	public static final int mz_progress_horizontal_notification = 2131231659;

	public static final int mz_progress_horizontal_stop = 2131231660;

	public static final int mz_progress_horizontal_stop_notification = 2131231661;

	public static final int mz_progress_large = 2131231663;

	public static final int mz_progress_medium = 2131231664;

	public static final int mz_progress_primary_color_blue = 2131231665;

	public static final int mz_progress_primary_notification = 2131231667;

	public static final int mz_progress_small = 2131231668;

	public static final int mz_progress_stop = 2131231669;

	public static final int mz_progress_stop_notification = 2131231670;

	/**
	 * This field is 2131231686, fifteen values past mz_progress_stop_notification at 2131231670.
	 * mz_scrollbar_handle_horizontal skips nine more values to 2131231696.
	 */
	public static final int mz_progressloading_success_color_blue = 2131231686;

	public static final int mz_scrollbar_handle_horizontal = 2131231696;

	public static final int mz_scrollbar_handle_vertical = 2131231697;

	/**
	 * The 18 scrubber fields from here through mz_scrubber_primary_vertical_color_blue hold
	 * 2131231698 to 2131231715 without a gap. After that the vertical _color_blue names step by
	 * two.
	 */
	public static final int mz_scrubber_control_aura_bg_color_blue = 2131231698;

	public static final int mz_scrubber_control_disable = 2131231699;

	public static final int mz_scrubber_control_disable_color_blue = 2131231700;

	public static final int mz_scrubber_control_disable_dark = 2131231701;

	public static final int mz_scrubber_control_normal = 2131231702;

	public static final int mz_scrubber_control_normal_color_blue = 2131231703;

	public static final int mz_scrubber_control_pressed = 2131231704;

	public static final int mz_scrubber_control_selector_dark = 2131231705;

	public static final int mz_scrubber_control_selector_white = 2131231706;

	public static final int mz_scrubber_control_white_disable = 2131231707;

	public static final int mz_scrubber_control_white_normal = 2131231708;

	public static final int mz_scrubber_control_white_pressed = 2131231709;

	public static final int mz_scrubber_primary_disable = 2131231710;

	public static final int mz_scrubber_primary_disable_color_blue = 2131231711;

	public static final int mz_scrubber_primary_disable_dark = 2131231712;

	public static final int mz_scrubber_primary_normal = 2131231713;

	public static final int mz_scrubber_primary_normal_color_blue = 2131231714;

	public static final int mz_scrubber_primary_vertical_color_blue = 2131231715;

	public static final int mz_scrubber_primary_vertical_disable_color_blue = 2131231717;

	public static final int mz_scrubber_primary_vertical_normal_color_blue = 2131231719;

	public static final int mz_scrubber_primary_white_disable = 2131231721;

	public static final int mz_scrubber_primary_white_normal = 2131231722;

	public static final int mz_scrubber_progress_vertical_light_color_blue = 2131231723;

	public static final int mz_scrubber_track = 2131231725;

	public static final int mz_scrubber_track_disable = 2131231726;

	public static final int mz_scrubber_track_normal = 2131231727;

	/**
	 * The two search handle fields sit at 2131231729 and 2131231731, and
	 * mz_search_list_cancel_icon sits at 2131231733, each a single skip.
	 */
	public static final int mz_search_edittext_handle_left_color_blue = 2131231729;

	public static final int mz_search_edittext_handle_right_color_blue = 2131231731;

	public static final int mz_search_list_cancel_icon = 2131231733;

	public static final int mz_search_list_search_icon = 2131231734;

	public static final int mz_search_text_cursor_white = 2131231735;

	public static final int mz_search_view_edittext_bg_normal = 2131231736;

	public static final int mz_search_view_edittext_bg_press = 2131231737;

	public static final int mz_seekbar_background = 2131231739;

	public static final int mz_seekbar_progress = 2131231740;

	public static final int mz_seekbar_progress_spot_drawable = 2131231741;

	public static final int mz_seekbar_rectangle_progress = 2131231742;

	public static final int mz_seekbar_thumb = 2131231743;

	public static final int mz_seekbar_thumb_aura_bg = 2131231744;

	public static final int mz_seekbar_thumb_color_blue = 2131231745;

	/**
	 * From here to mz_slidingmenu_item_activated_bg the values step by two: 2131231747,
	 * 2131231749, 2131231751 and 2131231753.
	 */
	public static final int mz_selection_button_background_color_blue = 2131231747;

	public static final int mz_sidebar_pic_user = 2131231749;

	public static final int mz_slider_btn_hover_color_blue = 2131231751;

	public static final int mz_slidingmenu_item_activated_bg = 2131231753;

	public static final int mz_smartbar_background = 2131231754;

	public static final int mz_smartbar_background_dark = 2131231755;

	public static final int mz_spinner_background_light = 2131231757;

	public static final int mz_spinner_large = 2131231758;

	public static final int mz_spinner_medium = 2131231759;

	public static final int mz_spinner_normal_light = 2131231760;

	public static final int mz_spinner_pressed_light = 2131231761;

	public static final int mz_spinner_small = 2131231762;

	/**
	 * This field is 2131231836, 73 values past mz_spinner_small at 2131231762.
	 */
	public static final int mz_step_seekbar_thumb = 2131231836;

	public static final int mz_tab_ic_back_dark = 2131231838;

	public static final int mz_tab_ic_back_light = 2131231839;

	/**
	 * mz_tab_ic_back_light is 2131231839 and this field is 2131231843, leaving three values with
	 * no name. It follows mz_tab_ic_back_light in the sort because "ic" sorts before "in".
	 */
	public static final int mz_tab_indicator = 2131231843;

	public static final int mz_tab_selected = 2131231844;

	public static final int mz_tab_selected_color_blue = 2131231845;

	/**
	 * The cursor, handle and textfield fields alternate between adjacent values and single skips
	 * (2131231847, 2131231848, then 2131231850, 2131231851, then 2131231853), so no fixed stride
	 * covers them.
	 */
	public static final int mz_text_cursor_dark = 2131231847;

	public static final int mz_text_cursor_light_color_blue = 2131231848;

	public static final int mz_text_select_handle_left = 2131231850;

	public static final int mz_text_select_handle_left_color_blue = 2131231851;

	public static final int mz_text_select_handle_right = 2131231853;

	public static final int mz_text_select_handle_right_color_blue = 2131231854;

	public static final int mz_textfield_default = 2131231856;

	public static final int mz_textfield_default_color_blue = 2131231857;

	public static final int mz_textfield_nocursor = 2131231859;

	public static final int mz_titlebar_background_bottom_color_blue = 2131231860;

	public static final int mz_titlebar_background_bottom_dark = 2131231862;

	public static final int mz_titlebar_background_bottom_divide_color_blue = 2131231863;

	public static final int mz_titlebar_background_bottom_divide_dark = 2131231865;

	public static final int mz_titlebar_background_bottom_divide_white = 2131231866;

	public static final int mz_titlebar_background_bottom_white = 2131231867;

	/**
	 * This field is 2131231878, ten values past mz_titlebar_background_bottom_white at 2131231867.
	 */
	public static final int mz_titlebar_ic_back_dark = 2131231878;

	public static final int mz_titlebar_ic_back_dark_normal = 2131231879;

	public static final int mz_titlebar_ic_back_light = 2131231880;

	/**
	 * This field is 2131231993, 112 values past mz_titlebar_ic_back_light at 2131231880, the
	 * second-widest gap in the class.
	 */
	public static final int mz_titlebar_ic_more_dark = 2131231993;

	public static final int mz_titlebar_ic_more_dark_normal = 2131231994;

	public static final int mz_titlebar_ic_more_light = 2131231995;

	/**
	 * This field is 2131232082, 86 values past mz_titlebar_ic_more_light, and the next field skips
	 * 32 more values to 2131232115.
	 */
	public static final int mz_titlebar_ic_tab_unfold_dark = 2131232082;

	/**
	 * The twelve search layout fields hold 2131232115 to 2131232126 in groups of four for delete,
	 * search and voice, each ordered dark, dark_normal, light, light_normal. So
	 * mz_titlebar_search_layout_ic_search_dark is its delete counterpart plus four, in this run
	 * only.
	 */
	public static final int mz_titlebar_search_layout_ic_delete_dark = 2131232115;

	public static final int mz_titlebar_search_layout_ic_delete_dark_normal = 2131232116;

	public static final int mz_titlebar_search_layout_ic_delete_light = 2131232117;

	public static final int mz_titlebar_search_layout_ic_delete_light_normal = 2131232118;

	public static final int mz_titlebar_search_layout_ic_search_dark = 2131232119;

	public static final int mz_titlebar_search_layout_ic_search_dark_normal = 2131232120;

	public static final int mz_titlebar_search_layout_ic_search_light = 2131232121;

	public static final int mz_titlebar_search_layout_ic_search_light_normal = 2131232122;

	public static final int mz_titlebar_search_layout_ic_voice_dark = 2131232123;

	public static final int mz_titlebar_search_layout_ic_voice_dark_normal = 2131232124;

	public static final int mz_titlebar_search_layout_ic_voice_light = 2131232125;

	public static final int mz_titlebar_search_layout_ic_voice_light_normal = 2131232126;

	public static final int mz_titlebar_search_view_edittext_bg = 2131232127;

	public static final int mz_topbar_dropdown_ic_arrow = 2131232130;

	/**
	 * The mz_vec_btn fields, mz_white_action_bar_background and navigation_empty_icon step by two,
	 * from 2131232132 to 2131232144.
	 */
	public static final int mz_vec_btn_checked_false_normal_color_blue = 2131232132;

	public static final int mz_vec_btn_checked_false_to_true_color_blue = 2131232134;

	public static final int mz_vec_btn_checked_true_normal_color_blue = 2131232136;

	public static final int mz_vec_btn_checked_true_normal_disabled_color_blue = 2131232138;

	public static final int mz_vec_btn_checked_true_to_false_color_blue = 2131232140;

	public static final int mz_white_action_bar_background = 2131232142;

	public static final int navigation_empty_icon = 2131232144;

	/**
	 * The twelve notification and notify fields hold the unbroken range 2131232145 to 2131232156,
	 * right after navigation_empty_icon.
	 */
	public static final int notification_action_background = 2131232145;

	public static final int notification_bg = 2131232146;

	public static final int notification_bg_low = 2131232147;

	public static final int notification_bg_low_normal = 2131232148;

	public static final int notification_bg_low_pressed = 2131232149;

	public static final int notification_bg_normal = 2131232150;

	public static final int notification_bg_normal_pressed = 2131232151;

	public static final int notification_icon_background = 2131232152;

	public static final int notification_template_icon_bg = 2131232153;

	public static final int notification_template_icon_low_bg = 2131232154;

	public static final int notification_tile_bg = 2131232155;

	public static final int notify_panel_notification_icon_bg = 2131232156;

	/**
	 * reflesh_off is 2131232159, two values past notify_panel_notification_icon_bg. It is adjacent
	 * to reflesh_on at 2131232160, and tooltip_frame_dark then skips 27 values to 2131232188.
	 */
	public static final int reflesh_off = 2131232159;

	public static final int reflesh_on = 2131232160;

	public static final int tooltip_frame_dark = 2131232188;

	/**
	 * This is the largest value, 2131232189, which is 16251458 below Integer.MAX_VALUE. The
	 * difference between any two fields here is at most 1374, so subtracting one value from
	 * another as int cannot overflow.
	 */
	public static final int tooltip_frame_light = 2131232189;
}
