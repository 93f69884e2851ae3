/*
 * Defines named int constants for boolean settings, in the same static-final form as the animation
 * constants.
 */
package app.drawable;

public final class BoolRes {
   public static final int abc_action_bar_embed_tabs = 2131034112;
   public static final int abc_action_bar_embed_tabs_pre_jb = 2131034113;
   public static final int abc_allow_stacked_button_bar = 2131034114;
   public static final int abc_config_actionMenuItemAllCaps = 2131034115;
   public static final int abc_config_allowActionMenuItemTextWithIcon = 2131034116;
   /**
    * The values skip 2131034117 here and 2131034119 below, so they are not contiguous.
    */
   public static final int isTablet = 2131034118;
   public static final int mtrl_btn_textappearance_all_caps = 2131034120;
   public static final int mz_split_action_bar_is_narrow = 2131034121;
}
