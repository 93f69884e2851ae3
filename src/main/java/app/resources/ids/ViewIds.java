/*
 * Holds named int values, most of them static final literals that the compiler inlines into
 * reading classes at build time. The three fastscroller fields are instead blank finals assigned
 * in the static initializer, so they are not compile-time constants. Readers load them at run
 * time, which first triggers this class's initialization, and a changed value there takes effect
 * without rebuilding callers.
 */
package app.resources.ids;

public final class ViewIds {
    public static final int start = 2131297090;
    public static final int action_text = 2131296322;
    public static final int right = 2131296954;
    public static final int action_image = 2131296314;
    public static final int tag_transition_group = 2131297121;
    public static final int async = 2131296349;
    public static final int tag_unhandled_key_listeners = 2131297123;
    public static final int time = 2131297141;
    public static final int blocking = 2131296358;
    public static final int tag_unhandled_key_event_manager = 2131297122;
    public static final int left = 2131296665;
    public static final int text2 = 2131297128;
    public static final int end = 2131296539;
    public static final int action_divider = 2131296313;
    public static final int text = 2131297126;
    public static final int forever = 2131296570;
    public static final int normal = 2131296834;
    public static final int italic = 2131296654;
    public static final int title = 2131297144;
    public static final int info = 2131296640;
    public static final int item_touch_helper_previous_elevation = 2131296657;
    public static final int icon = 2131296628;
    public static final int top = 2131297158;
    public static final int chronometer = 2131296412;
    public static final int notification_main_column_container = 2131296841;
    public static final int right_side = 2131296956;
    public static final int notification_main_column = 2131296840;
    public static final int bottom = 2131296368;
    public static final int none = 2131296833;
    /**
     * Blank final: Java requires the static block below to assign it exactly once, and the
     * compiler rejects any other assignment.
     */
    public static final int fastscroller_overlay;
    public static final int fastscroller_letterbar;
    public static final int fastscroller_letterbar_layout;
    public static final int line1 = 2131296668;
    public static final int line3 = 2131296669;
    public static final int notification_background = 2131296839;
    public static final int icon_group = 2131296630;
    public static final int action_container = 2131296311;
    public static final int right_icon = 2131296955;
    public static final int actions = 2131296324;

    static {
        // Runs once at class initialization. These three values are not constant expressions, so
        // unlike the literal fields above, other classes cannot use them as switch case labels.
        fastscroller_overlay = 2131296558;
        fastscroller_letterbar = 2131296556;
        fastscroller_letterbar_layout = 2131296557;
    }
}
