/*
 * Maps layout names to fixed int identifiers through 215 public static final int fields, with no
 * methods and no behaviour. Each field is a constant variable set from a literal, so javac copies
 * its value into every class that reads it, and those classes hold the number itself rather than
 * looking it up at run time. The values rise in the same order as the names sort, from 2131492864
 * up to 2131493208, in runs of consecutive numbers broken by gaps. No field can change and none
 * depends on another, so there is no shared mutable state and no call order to respect.
 */
package app.drawable;

/**
 * Declared final so it cannot be subclassed, and every member is static, so callers read
 * LayoutIds.name directly and an instance would carry no state. Renaming a field breaks every
 * source that names it. Changing a value leaves classes already compiled against the old literal
 * holding the old number until they are rebuilt.
 */
public final class LayoutIds {
    /**
     * Start of the first consecutive run: each following field through activity_lite_popup adds
     * one, so abc_tooltip is 2131492864 + 27 = 2131492891. Because these are compile-time
     * constants they can serve as switch case labels. Nothing in the language keeps the values
     * distinct, and two fields sharing a number would clash as labels in one switch. Every value
     * in this listing is different.
     */
    public static final int abc_action_bar_title_item = 2131492864;
    public static final int abc_action_bar_up_container = 2131492865;
    public static final int abc_action_menu_item_layout = 2131492866;
    public static final int abc_action_menu_layout = 2131492867;
    public static final int abc_action_mode_bar = 2131492868;
    public static final int abc_action_mode_close_item_material = 2131492869;
    public static final int abc_activity_chooser_view = 2131492870;
    public static final int abc_activity_chooser_view_list_item = 2131492871;
    public static final int abc_alert_dialog_button_bar_material = 2131492872;
    public static final int abc_alert_dialog_material = 2131492873;
    public static final int abc_alert_dialog_title_material = 2131492874;
    public static final int abc_cascading_menu_item_layout = 2131492875;
    public static final int abc_dialog_title_material = 2131492876;
    public static final int abc_expanded_menu_layout = 2131492877;
    public static final int abc_list_menu_item_checkbox = 2131492878;
    public static final int abc_list_menu_item_icon = 2131492879;
    public static final int abc_list_menu_item_layout = 2131492880;
    public static final int abc_list_menu_item_radio = 2131492881;
    public static final int abc_popup_menu_header_item_layout = 2131492882;
    public static final int abc_popup_menu_item_layout = 2131492883;
    /**
     * abc_screen_content_include (2131492884) and mz_screen_content_include (2131493122) are
     * unrelated literals 238 apart, so code picking one of them must name that field explicitly.
     */
    public static final int abc_screen_content_include = 2131492884;
    public static final int abc_screen_simple = 2131492885;
    public static final int abc_screen_simple_overlay_action_mode = 2131492886;
    /**
     * abc_screen_toolbar is 2131492887 while mz_abc_screen_toolbar is 2131493046. Sharing a name
     * suffix gives no shared or nearby value.
     */
    public static final int abc_screen_toolbar = 2131492887;
    public static final int abc_search_dropdown_item_icons_2line = 2131492888;
    public static final int abc_search_view = 2131492889;
    public static final int abc_select_dialog_material = 2131492890;
    public static final int abc_tooltip = 2131492891;
    public static final int actionbar_layout = 2131492892;
    /**
     * Ends the first run at 2131492893. The next value, 2131492910, skips the 16 numbers from
     * 2131492894 through 2131492909, which no field here holds.
     */
    public static final int activity_lite_popup = 2131492893;
    /**
     * The design_ fields form a run of 14 consecutive values, from 2131492910 to 2131492923.
     */
    public static final int design_bottom_navigation_item = 2131492910;
    public static final int design_bottom_sheet_dialog = 2131492911;
    /**
     * design_layout_snackbar (2131492912) and mtrl_layout_snackbar (2131493040) are separate
     * constants 128 apart, and nothing in the code links them.
     */
    public static final int design_layout_snackbar = 2131492912;
    public static final int design_layout_snackbar_include = 2131492913;
    public static final int design_layout_tab_icon = 2131492914;
    public static final int design_layout_tab_text = 2131492915;
    public static final int design_menu_item_action_area = 2131492916;
    public static final int design_navigation_item = 2131492917;
    public static final int design_navigation_item_header = 2131492918;
    public static final int design_navigation_item_separator = 2131492919;
    public static final int design_navigation_item_subheader = 2131492920;
    public static final int design_navigation_menu = 2131492921;
    public static final int design_navigation_menu_item = 2131492922;
    public static final int design_text_input_password_icon = 2131492923;
    /**
     * Stands alone at 2131492974, 51 above design_text_input_password_icon, with a gap of four
     * values before mc_action_menu_view at 2131492979.
     */
    public static final int loading_alert_dialog = 2131492974;
    /**
     * The mc_ run covers 2131492979 to 2131493039 without gaps, 61 fields in all. Each field has
     * its own literal, so inserting a name inside this run moves no other value. Keeping both the
     * sort order and the consecutive numbering would need the later literals edited by hand.
     */
    public static final int mc_action_menu_view = 2131492979;
    public static final int mc_anim_search_layout = 2131492980;
    public static final int mc_anim_search_layout_button = 2131492981;
    public static final int mc_anim_search_layout_container = 2131492982;
    public static final int mc_badge_view_image_item = 2131492983;
    public static final int mc_badge_view_point_view_item = 2131492984;
    public static final int mc_badge_view_text_item = 2131492985;
    public static final int mc_content_toast_layout = 2131492986;
    public static final int mc_content_toast_layout_light = 2131492987;
    public static final int mc_custom_date_picker = 2131492988;
    public static final int mc_custom_date_picker_dialog = 2131492989;
    public static final int mc_custom_picker_24hour = 2131492990;
    public static final int mc_date_picker = 2131492991;
    public static final int mc_date_picker_base = 2131492992;
    public static final int mc_date_picker_day_time_dialog = 2131492993;
    public static final int mc_date_picker_day_time_layout = 2131492994;
    public static final int mc_date_picker_dialog = 2131492995;
    public static final int mc_date_picker_native_dialog = 2131492996;
    public static final int mc_empty_view = 2131492997;
    public static final int mc_expandable_preference_layout = 2131492998;
    public static final int mc_expandable_preference_list_item = 2131492999;
    public static final int mc_foo_layout = 2131493000;
    public static final int mc_group_header = 2131493001;
    public static final int mc_group_list_item_layout = 2131493002;
    public static final int mc_guide_popup_window = 2131493003;
    public static final int mc_install_progress_bar_layout = 2131493004;
    public static final int mc_layout_password_input = 2131493005;
    public static final int mc_letter_overlay = 2131493006;
    public static final int mc_list_card_partition_header = 2131493007;
    public static final int mc_list_category_contact_partition_header = 2131493008;
    public static final int mc_list_category_partition_header = 2131493009;
    public static final int mc_list_comment_layout = 2131493010;
    public static final int mc_list_partition_header = 2131493011;
    public static final int mc_loading_dialog = 2131493012;
    public static final int mc_loading_view_layout = 2131493013;
    public static final int mc_loading_view_layout_dark = 2131493014;
    public static final int mc_move_search_layout = 2131493015;
    public static final int mc_move_search_layout_ext = 2131493016;
    /**
     * mc_permission_dialog_view is 2131493017 and mz_permission_dialog_view is 2131493106, 89
     * apart, so the two prefixes never alias each other.
     */
    public static final int mc_permission_dialog_view = 2131493017;
    /**
     * The numeric suffixes belong only to the names. mc_picker_column_2 is 2131493019 and
     * mz_picker_column_2 is 2131493107, so same-suffixed names under the two prefixes do not share
     * a value. The mz_ prefix has no _1 column.
     */
    public static final int mc_picker_column_1 = 2131493018;
    public static final int mc_picker_column_2 = 2131493019;
    public static final int mc_picker_column_3 = 2131493020;
    public static final int mc_pinned_group_header = 2131493021;
    public static final int mc_pinned_group_header_1 = 2131493022;
    public static final int mc_pinned_header_view = 2131493023;
    public static final int mc_preference_widget_switch = 2131493024;
    public static final int mc_search_layout = 2131493025;
    public static final int mc_search_layout_button = 2131493026;
    public static final int mc_search_layout_button_witch_back = 2131493027;
    public static final int mc_search_layout_container = 2131493028;
    public static final int mc_search_layout_with_back = 2131493029;
    public static final int mc_selection_button = 2131493030;
    public static final int mc_slide_notice_content = 2131493031;
    public static final int mc_stretch_search_layout = 2131493032;
    public static final int mc_stretch_search_layout_ext = 2131493033;
    /**
     * The 12 and 24 suffixes are part of the names, not of the values. These two fields are simply
     * 2131493034 and 2131493035.
     */
    public static final int mc_time_picker_column_12 = 2131493034;
    public static final int mc_time_picker_column_24 = 2131493035;
    public static final int mc_time_picker_dialog = 2131493036;
    public static final int mc_toast_layout = 2131493037;
    public static final int mc_tv_search_layout_container = 2131493038;
    public static final int mc_weekday_picker_item = 2131493039;
    /**
     * Continues directly after mc_weekday_picker_item: 2131493039 + 1 = 2131493040. The mc_, mtrl_
     * and mz_ fields therefore form one unbroken block of 160 values, from 2131492979 through
     * 2131493138.
     */
    public static final int mtrl_layout_snackbar = 2131493040;
    public static final int mtrl_layout_snackbar_include = 2131493041;
    /**
     * The mz_ fields take 97 consecutive values, 2131493042 to 2131493138, the longest run here.
     * This field lies 175 above abc_action_menu_layout (2131492867), which has the same suffix.
     */
    public static final int mz_abc_action_menu_layout = 2131493042;
    public static final int mz_abc_action_mode_bar = 2131493043;
    public static final int mz_abc_screen_simple = 2131493044;
    public static final int mz_abc_screen_simple_overlay_action_mode = 2131493045;
    public static final int mz_abc_screen_toolbar = 2131493046;
    public static final int mz_abc_screen_toolbar_full_screen = 2131493047;
    public static final int mz_action_bar_drop_down_view = 2131493048;
    public static final int mz_action_bar_title_item = 2131493049;
    public static final int mz_action_menu_item_layout = 2131493050;
    public static final int mz_action_menu_item_split_layout = 2131493051;
    public static final int mz_action_multi_choice_mode_close_item = 2131493052;
    public static final int mz_action_multi_choice_mode_select_all_item = 2131493053;
    public static final int mz_alert_dialog_appcompat = 2131493054;
    public static final int mz_alert_dialog_button_bar = 2131493055;
    public static final int mz_alert_dialog_button_vertical = 2131493056;
    public static final int mz_apply_list_item_big_icon_with_summary_description = 2131493057;
    public static final int mz_apply_list_item_medium_icon_with_summary = 2131493058;
    public static final int mz_apply_list_item_small_icon_normal = 2131493059;
    public static final int mz_apply_list_item_small_icon_with_summary = 2131493060;
    /**
     * Start of 23 consecutive mz_basics_list_item_ values. Counting from here,
     * mz_basics_list_item_single_line_switch is 2131493061 + 20 = 2131493081.
     */
    public static final int mz_basics_list_item_double_line_large = 2131493061;
    public static final int mz_basics_list_item_double_line_large_title = 2131493062;
    public static final int mz_basics_list_item_double_line_normal = 2131493063;
    public static final int mz_basics_list_item_multi_line_normal = 2131493064;
    public static final int mz_basics_list_item_single_line_arrow = 2131493065;
    public static final int mz_basics_list_item_single_line_arrow_and_check_box = 2131493066;
    public static final int mz_basics_list_item_single_line_arrow_with_highlight_text_message = 2131493067;
    public static final int mz_basics_list_item_single_line_arrow_with_new_message_number = 2131493068;
    public static final int mz_basics_list_item_single_line_arrow_with_new_message_point = 2131493069;
    public static final int mz_basics_list_item_single_line_arrow_with_number_message = 2131493070;
    public static final int mz_basics_list_item_single_line_arrow_with_text_message = 2131493071;
    public static final int mz_basics_list_item_single_line_button = 2131493072;
    public static final int mz_basics_list_item_single_line_check_box = 2131493073;
    public static final int mz_basics_list_item_single_line_check_box_error = 2131493074;
    public static final int mz_basics_list_item_single_line_checktext = 2131493075;
    public static final int mz_basics_list_item_single_line_circular_progress_button = 2131493076;
    public static final int mz_basics_list_item_single_line_large = 2131493077;
    public static final int mz_basics_list_item_single_line_normal = 2131493078;
    public static final int mz_basics_list_item_single_line_normal_new_message_number = 2131493079;
    public static final int mz_basics_list_item_single_line_normal_new_message_point = 2131493080;
    public static final int mz_basics_list_item_single_line_switch = 2131493081;
    public static final int mz_basics_list_item_single_line_text_link = 2131493082;
    public static final int mz_basics_list_item_single_line_triangle = 2131493083;
    public static final int mz_card_category_header = 2131493084;
    public static final int mz_control_title_bar_negative_item = 2131493085;
    public static final int mz_control_title_bar_positive_item = 2131493086;
    public static final int mz_date_picker = 2131493087;
    public static final int mz_expanded_menu_layout = 2131493088;
    public static final int mz_float_tab_collapse_button = 2131493089;
    public static final int mz_group_category_header_icon = 2131493090;
    public static final int mz_group_category_header_normal = 2131493091;
    public static final int mz_group_category_header_normal_bold = 2131493092;
    public static final int mz_group_category_header_normal_large = 2131493093;
    public static final int mz_group_category_header_operative = 2131493094;
    public static final int mz_group_category_header_summary = 2131493095;
    public static final int mz_header_image_list_item_normal = 2131493096;
    public static final int mz_header_image_list_item_with_summary = 2131493097;
    public static final int mz_header_image_list_item_with_summary_large = 2131493098;
    public static final int mz_list_menu_item_icon = 2131493099;
    public static final int mz_list_menu_item_layout = 2131493100;
    public static final int mz_long_text_toast_layout = 2131493101;
    public static final int mz_nested_scroll_toolbar = 2131493102;
    /**
     * Four mz_permission_dialog fields follow in a row, 2131493103 through 2131493106.
     */
    public static final int mz_permission_dialog = 2131493103;
    public static final int mz_permission_dialog_item = 2131493104;
    public static final int mz_permission_dialog_simple = 2131493105;
    public static final int mz_permission_dialog_view = 2131493106;
    public static final int mz_picker_column_2 = 2131493107;
    public static final int mz_picker_column_3 = 2131493108;
    public static final int mz_popup_menu_item_layout = 2131493109;
    /**
     * Ten mz_preference fields run from 2131493110 to 2131493119. mz_preference_widget_checkbox
     * ends the run, and mz_progress_dialog continues at 2131493120.
     */
    public static final int mz_preference = 2131493110;
    public static final int mz_preference_category = 2131493111;
    public static final int mz_preference_category_no_title = 2131493112;
    public static final int mz_preference_checkbox = 2131493113;
    public static final int mz_preference_dialog = 2131493114;
    public static final int mz_preference_edittext = 2131493115;
    public static final int mz_preference_edittext_singleline = 2131493116;
    public static final int mz_preference_seekbar = 2131493117;
    public static final int mz_preference_singleline = 2131493118;
    public static final int mz_preference_widget_checkbox = 2131493119;
    public static final int mz_progress_dialog = 2131493120;
    public static final int mz_right_arrow = 2131493121;
    public static final int mz_screen_content_include = 2131493122;
    public static final int mz_screen_fits_bottom_content_include = 2131493123;
    public static final int mz_search_list_item_normal = 2131493124;
    public static final int mz_secondary_confirmation_permission_dialog = 2131493125;
    public static final int mz_select_dialog_appcompat = 2131493126;
    public static final int mz_select_dialog_item = 2131493127;
    public static final int mz_select_dialog_item_centre = 2131493128;
    public static final int mz_select_dialog_multichoice = 2131493129;
    public static final int mz_select_dialog_singlechoice = 2131493130;
    public static final int mz_select_popup_singlechoice = 2131493131;
    public static final int mz_simple_dropdown_hint = 2131493132;
    public static final int mz_specific_permission_dialog = 2131493133;
    public static final int mz_tab_bar_badge_layout = 2131493134;
    public static final int mz_time_picker_dialog = 2131493135;
    public static final int mz_title_bar_badge_layout = 2131493136;
    public static final int mz_title_bar_badge_layout_full_screen = 2131493137;
    public static final int mz_unused_for_compatibility = 2131493138;
    /**
     * The notification_ fields start at 2131493140, leaving 2131493139 unassigned after
     * mz_unused_for_compatibility. The six notification_ values then run without a break to
     * 2131493145.
     */
    public static final int notification_action = 2131493140;
    public static final int notification_action_tombstone = 2131493141;
    public static final int notification_template_custom_big = 2131493142;
    public static final int notification_template_icon_group = 2131493143;
    public static final int notification_template_part_chronometer = 2131493144;
    public static final int notification_template_part_time = 2131493145;
    /**
     * The select_dialog_ fields resume at 2131493187, skipping the 41 values above
     * notification_template_part_time, and run consecutively for three fields to 2131493189.
     */
    public static final int select_dialog_item_material = 2131493187;
    public static final int select_dialog_multichoice_material = 2131493188;
    public static final int select_dialog_singlechoice_material = 2131493189;
    /**
     * Last and largest value, 2131493208, 19 above select_dialog_singlechoice_material. A new
     * field that keeps the ascending, name-sorted pattern needs a literal chosen by hand, because
     * javac checks neither order nor uniqueness of these numbers.
     */
    public static final int support_simple_spinner_dropdown_item = 2131493208;
}
