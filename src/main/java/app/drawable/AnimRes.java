/*
 * Defines named int constants, one per animation, so other code can refer to each animation by
 * name instead of by number. All fields are public static final literals, so the compiler copies
 * the values into any class that reads them. Changing a value therefore means recompiling every
 * user.
 */
package app.drawable;

/**
 * Final and made only of static fields, so it is read as AnimRes.abc_fade_in and never extended.
 */
public final class AnimRes {
   /**
    * The first twelve values rise by exactly one in declaration order, from 2130771968 up to
    * 2130771979.
    */
   public static final int abc_fade_in = 2130771968;
   public static final int abc_fade_out = 2130771969;
   public static final int abc_grow_fade_in_from_bottom = 2130771970;
   public static final int abc_popup_enter = 2130771971;
   public static final int abc_popup_exit = 2130771972;
   public static final int abc_shrink_fade_out_from_bottom = 2130771973;
   public static final int abc_slide_in_bottom = 2130771974;
   public static final int abc_slide_in_top = 2130771975;
   public static final int abc_slide_out_bottom = 2130771976;
   public static final int abc_slide_out_top = 2130771977;
   public static final int abc_tooltip_enter = 2130771978;
   public static final int abc_tooltip_exit = 2130771979;
   /**
    * The values jump from 2130771979 to 2130771993 here, so code must not assume that neighbouring
    * fields differ by one.
    */
   public static final int design_bottom_sheet_slide_in = 2130771993;
   public static final int design_bottom_sheet_slide_out = 2130771994;
   public static final int design_snackbar_in = 2130771995;
   public static final int design_snackbar_out = 2130771996;
   /**
    * From here through mz_support_fragment_open_exit the values run one apart without a gap,
    * 2130772006 to 2130772041.
    */
   public static final int mz_activity_extra_to_next_close_enter = 2130772006;
   public static final int mz_activity_extra_to_next_close_exit = 2130772007;
   public static final int mz_activity_extra_to_next_open_enter = 2130772008;
   public static final int mz_activity_extra_to_next_open_exit = 2130772009;
   public static final int mz_activity_to_next_close_enter = 2130772010;
   public static final int mz_activity_to_next_close_exit = 2130772011;
   public static final int mz_activity_to_next_open_enter = 2130772012;
   public static final int mz_activity_to_next_open_exit = 2130772013;
   /**
    * Each enter field sits just before its exit field, so exit equals enter plus one, for example
    * 2130772014 and 2130772015.
    */
   public static final int mz_dialog_alert_anim_enter = 2130772014;
   public static final int mz_dialog_alert_anim_exit = 2130772015;
   public static final int mz_dialog_alert_anim_translate_enter = 2130772016;
   public static final int mz_dialog_alert_anim_translate_exit = 2130772017;
   public static final int mz_edit_new_close_enter = 2130772018;
   public static final int mz_edit_new_close_exit = 2130772019;
   public static final int mz_edit_new_open_enter = 2130772020;
   public static final int mz_edit_new_open_exit = 2130772021;
   /**
    * The split variants break the enter/exit adjacency: exit 2130772024 is enter 2130772022 plus
    * two, because enter_split 2130772023 sits between them.
    */
   public static final int mz_overflow_popup_enter = 2130772022;
   public static final int mz_overflow_popup_enter_split = 2130772023;
   public static final int mz_overflow_popup_exit = 2130772024;
   public static final int mz_overflow_popup_exit_split = 2130772025;
   public static final int mz_search_activity_close_enter_alpha = 2130772026;
   public static final int mz_search_activity_close_exit_alpha = 2130772027;
   public static final int mz_search_activity_open_enter_alpha = 2130772028;
   public static final int mz_search_activity_open_exit_alpha = 2130772029;
   public static final int mz_search_app_close_enter = 2130772030;
   public static final int mz_search_app_close_exit = 2130772031;
   public static final int mz_search_app_open_enter = 2130772032;
   public static final int mz_search_app_open_exit = 2130772033;
   public static final int mz_slide_in_from_bottom = 2130772034;
   public static final int mz_slide_out_from_bottom = 2130772035;
   public static final int mz_snackbar_enter_anim = 2130772036;
   public static final int mz_snackbar_exit_anim = 2130772037;
   public static final int mz_support_fragment_close_enter = 2130772038;
   public static final int mz_support_fragment_close_exit = 2130772039;
   public static final int mz_support_fragment_open_enter = 2130772040;
   public static final int mz_support_fragment_open_exit = 2130772041;
   /**
    * This last group continues straight on from 2130772041, ending the file at 2130772045.
    */
   public static final int wallpaper_intra_close_enter = 2130772042;
   public static final int wallpaper_intra_close_exit = 2130772043;
   public static final int wallpaper_intra_open_enter = 2130772044;
   public static final int wallpaper_intra_open_exit = 2130772045;
}
