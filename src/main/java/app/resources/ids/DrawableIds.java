/*
 * Holds named int values set from literals, each a compile-time constant inlined into the classes
 * that read it, so a changed value needs those classes rebuilt. The declarations follow neither
 * name nor value order, and some related runs are listed backwards.
 */
package app.resources.ids;

public final class DrawableIds {
    /**
     * line_drawable and line hold adjacent values, 2131231229 and 2131231228, with the higher one
     * declared first; thumb_drawable and thumb below follow the same pattern.
     */
    public static final int line_drawable = 2131231229;
    public static final int s_thumb = 2131232161;
    public static final int line = 2131231228;
    public static final int thumb_drawable = 2131232187;
    public static final int thumb = 2131232186;
    /**
     * From here through notify_panel_notification_icon_bg, the twelve entries are consecutive,
     * 2131232145 to 2131232156.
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
     * Read top to bottom, the five fastscroller_letterbar entries count down from 2131230993 to
     * 2131230989.
     */
    public static final int fastscroller_letterbar_white = 2131230993;
    public static final int fastscroller_letterbar_lightwhite = 2131230992;
    public static final int fastscroller_letterbar_lightblack = 2131230991;
    public static final int fastscroller_letterbar_dark_unpress = 2131230990;
    public static final int fastscroller_letterbar_dark_press = 2131230989;
    public static final int mz_fastscroller_letter = 2131231503;
    public static final int mz_recyclerview_item_divider = 2131231690;
    public static final int mz_recyclerview_item_activated = 2131231689;
    public static final int mz_recyclerview_selector_activated = 2131231693;
    public static final int mz_recyclerview_selector = 2131231692;
    public static final int mz_recyclerview_selector_pressed = 2131231695;
    public static final int mz_recyclerview_pull_hold_icon = 2131231691;
    public static final int mz_recyclerview_selector_dark = 2131231694;
}
