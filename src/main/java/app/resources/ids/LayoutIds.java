/*
 * Holds seven named int values, each a compile-time literal that the compiler copies into reading
 * classes; the six notification entries take consecutive values from 2131493140 to 2131493145.
 */
package app.resources.ids;

public final class LayoutIds {
    public static final int layout_recycler_fastscroller = 2131492973;
    public static final int notification_action = 2131493140;
    public static final int notification_action_tombstone = 2131493141;
    public static final int notification_template_custom_big = 2131493142;
    public static final int notification_template_icon_group = 2131493143;
    public static final int notification_template_part_chronometer = 2131493144;
    public static final int notification_template_part_time = 2131493145;
}
