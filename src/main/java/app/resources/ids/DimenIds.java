/*
 * Holds named int values grouped by name prefix, with no logic. Each field is a static final int
 * set from a literal, so the compiler inlines its value into every class that reads it, and an
 * edited value needs those classes rebuilt before it takes effect.
 */
package app.resources.ids;

public final class DimenIds {
    /**
     * The seven compat entries take consecutive values, 2131165283 to 2131165289, in the same
     * order as their names.
     */
    public static final int compat_button_inset_horizontal_material = 2131165283;
    public static final int compat_button_inset_vertical_material = 2131165284;
    public static final int compat_button_padding_horizontal_material = 2131165285;
    public static final int compat_button_padding_vertical_material = 2131165286;
    public static final int compat_control_corner_material = 2131165287;
    public static final int compat_notification_large_icon_max_height = 2131165288;
    public static final int compat_notification_large_icon_max_width = 2131165289;
    /**
     * The fastscroll and fastscroller entries form one unbroken run from 2131165357 to 2131165367,
     * so each value is one more than the one above it.
     */
    public static final int fastscroll_default_thickness = 2131165357;
    public static final int fastscroll_margin = 2131165358;
    public static final int fastscroll_minimum_range = 2131165359;
    public static final int fastscroller_letterbar_image_width = 2131165360;
    public static final int fastscroller_letterbar_padding_bottom = 2131165361;
    public static final int fastscroller_letterbar_padding_left = 2131165362;
    public static final int fastscroller_letterbar_padding_right = 2131165363;
    public static final int fastscroller_letterbar_padding_top = 2131165364;
    public static final int fastscroller_overlay_textsize = 2131165365;
    public static final int fastscroller_padding_bottom = 2131165366;
    public static final int fastscroller_padding_top = 2131165367;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165414;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165415;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165416;
    public static final int mc_fastscroll_letter_overlay_layout_width = 2131165581;
    public static final int mz_list_check_width = 2131166096;
    public static final int mz_list_item_height = 2131166194;
    /**
     * The notification entries run consecutively from 2131166463 to 2131166477 in declaration
     * order.
     */
    public static final int notification_action_icon_size = 2131166463;
    public static final int notification_action_text_size = 2131166464;
    public static final int notification_big_circle_margin = 2131166465;
    public static final int notification_content_margin_start = 2131166466;
    public static final int notification_large_icon_height = 2131166467;
    public static final int notification_large_icon_width = 2131166468;
    public static final int notification_main_column_padding_top = 2131166469;
    public static final int notification_media_narrow_margin = 2131166470;
    public static final int notification_right_icon_size = 2131166471;
    public static final int notification_right_side_padding_top = 2131166472;
    public static final int notification_small_icon_background_padding = 2131166473;
    public static final int notification_small_icon_size_as_large = 2131166474;
    public static final int notification_subtext_size = 2131166475;
    public static final int notification_top_pad = 2131166476;
    public static final int notification_top_pad_large_text = 2131166477;
    /**
     * This last entry, 2131166367, is smaller than the notification values above it, so the fields
     * are not in value order and any code that needs that order has to sort them itself.
     */
    public static final int mz_recyclerview_scrollbar_padding = 2131166367;
}
