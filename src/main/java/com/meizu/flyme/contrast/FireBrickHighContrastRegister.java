/*
 * Registers 23 firebrick-colored drawables, one per call, with the shared
 * HighContrastRegisterManager. The annotation names the static register method, and each line
 * passes one DrawableIds constant to registerBitmapResource on the instance returned by
 * getInstance. The class keeps no state of its own, checks nothing and returns nothing.
 */
package com.meizu.flyme.contrast;

import app.resources.DrawableIds;

import com.meizu.common.app.HighContrastRegisterManager;
import com.meizu.common.util.HighContrastRegister;

/**
 * registerImpl holds the name of the static method below, so the string and the method name are
 * kept identical.
 */
@HighContrastRegister(registerImpl = "register")
public class FireBrickHighContrastRegister {
    /**
     * Static and argument-free, so it runs without an instance; getInstance is looked up afresh on
     * every line.
     */
    public static void register() {
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_fastscroller_color_firebrick);
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_action_bar_tab_indicator_color_firebrick);
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_guide_left_color_firebrick);
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_guide_right_color_firebrick);
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_guide_middle_down_color_firebrick);
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_guide_middle_up_color_firebrick);
        // Checkbox drawables: the buttonless check in its on-normal and on-disabled states, then
        // the counter in its normal and pressed states.
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_btn_check_buttonless_on_normal_color_firebrick);
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_btn_check_buttonless_on_disable_color_firebrick);
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_checkbox_counter_color_firebrick);
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_checkbox_counter_pressed_color_firebrick);
        // Text-entry drawables: the selected edit text, then the input selection handle.
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_edittext_new_selected_firebrick);
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_input_select_handle_color_firebrick);
        // Progress and scrubber drawables, with the vertical scrubber in both its disabled and
        // normal states.
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_progress_primary_color_firebrick);
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_progressloading_success_color_firebrick);
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_scrubber_primary_vertical_disable_color_firebrick);
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_scrubber_primary_vertical_normal_color_firebrick);
        // Left and right handles for search text, registered as a pair like the text select
        // handles further down.
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_search_edittext_handle_left_color_firebrick);
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_search_edittext_handle_right_color_firebrick);
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_slider_btn_hover_color_firebrick);
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_tab_selected_color_firebrick);
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_text_cursor_light_color_firebrick);
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_text_select_handle_left_color_firebrick);
        // Last entry; another firebrick drawable is added by appending one more call with its
        // DrawableIds constant.
        HighContrastRegisterManager.getInstance().registerBitmapResource(DrawableIds.mz_text_select_handle_right_color_firebrick);
    }

}
