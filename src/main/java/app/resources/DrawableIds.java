/*
 * Publishes named int identifiers as public static final fields that other code reads as
 * DrawableIds.name, with no methods or instance state. Most fields carry their value in the
 * declaration, which makes them compile-time constants that javac substitutes as literals wherever
 * they are used. Twelve fields are declared blank and receive their values in the static block at
 * the end, so any read of them loads this class and runs that block first. Values rise strictly in
 * declaration order, with the twelve static assignments counted in their slots, so no two fields
 * share an identifier.
 */
package app.resources;

/**
 * It declares only static fields, so it works as a namespace of values and nothing in it depends
 * on instance state.
 */
public final class DrawableIds {

    /**
     * The 79 fields from here through abc_vector_test step by exactly one, from 2131230766 up to
     * 2131230766 + 78 = 2131230844.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230766;
    public static final int abc_action_bar_item_background_material = 2131230767;
    public static final int abc_btn_borderless_material = 2131230768;
    public static final int abc_btn_check_material = 2131230769;
    public static final int abc_btn_check_material_anim = 2131230770;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230771;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230772;
    public static final int abc_btn_colored_material = 2131230773;
    public static final int abc_btn_default_mtrl_shape = 2131230774;
    public static final int abc_btn_radio_material = 2131230775;
    public static final int abc_btn_radio_material_anim = 2131230776;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230777;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230778;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230779;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230780;
    public static final int abc_cab_background_internal_bg = 2131230781;
    public static final int abc_cab_background_top_material = 2131230782;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230783;
    public static final int abc_control_background_material = 2131230784;
    public static final int abc_dialog_material_background = 2131230785;
    public static final int abc_edit_text_material = 2131230786;
    public static final int abc_ic_ab_back_material = 2131230787;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230788;
    public static final int abc_ic_clear_material = 2131230789;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230790;
    public static final int abc_ic_go_search_api_material = 2131230791;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230792;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230793;
    public static final int abc_ic_menu_overflow_material = 2131230794;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230795;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230796;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230797;
    public static final int abc_ic_search_api_material = 2131230798;
    public static final int abc_ic_voice_search_api_material = 2131230799;
    public static final int abc_item_background_holo_dark = 2131230800;
    public static final int abc_item_background_holo_light = 2131230801;
    public static final int abc_list_divider_material = 2131230802;
    public static final int abc_list_divider_mtrl_alpha = 2131230803;
    public static final int abc_list_focused_holo = 2131230804;
    public static final int abc_list_longpressed_holo = 2131230805;
    public static final int abc_list_pressed_holo_dark = 2131230806;
    public static final int abc_list_pressed_holo_light = 2131230807;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230808;
    public static final int abc_list_selector_background_transition_holo_light = 2131230809;
    public static final int abc_list_selector_disabled_holo_dark = 2131230810;
    public static final int abc_list_selector_disabled_holo_light = 2131230811;
    public static final int abc_list_selector_holo_dark = 2131230812;
    public static final int abc_list_selector_holo_light = 2131230813;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230814;
    public static final int abc_popup_background_mtrl_mult = 2131230815;
    public static final int abc_ratingbar_indicator_material = 2131230816;
    public static final int abc_ratingbar_material = 2131230817;
    public static final int abc_ratingbar_small_material = 2131230818;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230819;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230820;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230821;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230822;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230823;
    public static final int abc_seekbar_thumb_material = 2131230824;
    public static final int abc_seekbar_tick_mark_material = 2131230825;
    public static final int abc_seekbar_track_material = 2131230826;
    public static final int abc_spinner_mtrl_am_alpha = 2131230827;
    public static final int abc_spinner_textfield_background_material = 2131230828;
    public static final int abc_star_black_48dp = 2131230829;
    public static final int abc_star_half_black_48dp = 2131230830;
    public static final int abc_switch_thumb_material = 2131230831;
    public static final int abc_switch_track_mtrl_alpha = 2131230832;
    public static final int abc_tab_indicator_material = 2131230833;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230834;
    public static final int abc_text_cursor_material = 2131230835;
    public static final int abc_text_select_handle_left_mtrl = 2131230836;
    public static final int abc_text_select_handle_middle_mtrl = 2131230837;
    public static final int abc_text_select_handle_right_mtrl = 2131230838;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230839;
    public static final int abc_textfield_default_mtrl_alpha = 2131230840;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230841;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230842;
    public static final int abc_textfield_search_material = 2131230843;
    public static final int abc_vector_test = 2131230844;
    /**
     * The step breaks here because 2131230845 is skipped. An identifier therefore cannot be found
     * by adding an offset to a neighbor's value and must be read from its own field.
     */
    public static final int avd_hide_password = 2131230846;
    public static final int avd_show_password = 2131230847;
    /**
     * Another jump, from 2131230847 to 2131230854, leaves six values unused by this class.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230854;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230855;
    public static final int btn_checkbox_unchecked_mtrl = 2131230856;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230857;
    public static final int btn_radio_off_mtrl = 2131230858;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230859;
    public static final int btn_radio_on_mtrl = 2131230860;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230861;
    /**
     * Values jump from 2131230861 to 2131230872, skipping ten, and the next two step by one up to
     * 2131230874.
     */
    public static final int design_fab_background = 2131230872;
    public static final int design_ic_visibility = 2131230873;
    public static final int design_ic_visibility_off = 2131230874;
    /**
     * Blank final with no initializer. Its value, 2131230875, comes from the static block and
     * fills the gap between design_ic_visibility_off at 2131230874 and design_snackbar_background
     * at 2131230876. Unlike the constant fields around it, it cannot serve as a switch case label
     * or annotation value, and callers read the field itself, so a change to it reaches them
     * without recompiling.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 2131230876;
    /**
     * Assigned 2131230886 in the static block, while ic_clear_black_24 holds 2131230891, so this
     * slot sits five below its neighbor.
     */
    public static final int ic_arrow_back_black_24;
    public static final int ic_clear_black_24 = 2131230891;
    public static final int ic_clock_black_24dp = 2131230892;
    /**
     * Spacing widens to six here, from 2131230892 to 2131230898, and again to 2131230904 for
     * ic_m3_chip_check.
     */
    public static final int ic_keyboard_black_24dp = 2131230898;
    public static final int ic_m3_chip_check = 2131230904;
    public static final int ic_m3_chip_checked_circle = 2131230905;
    public static final int ic_m3_chip_close = 2131230906;
    public static final int ic_mtrl_checked_circle = 2131230907;
    public static final int ic_mtrl_chip_checked_black = 2131230908;
    public static final int ic_mtrl_chip_checked_circle = 2131230909;
    public static final int ic_mtrl_chip_close_circle = 2131230910;
    /**
     * Assigned 2131230915 in the static block, between 2131230910 above and 2131230934 below.
     */
    public static final int ic_search_black_24;
    public static final int m3_appbar_background = 2131230934;
    public static final int m3_avd_hide_password = 2131230935;
    public static final int m3_avd_show_password = 2131230936;
    public static final int m3_password_eye = 2131230937;
    public static final int m3_popupmenu_background_overlay = 2131230938;
    public static final int m3_radiobutton_ripple = 2131230939;
    public static final int m3_selection_control_ripple = 2131230940;
    public static final int m3_tabs_background = 2131230941;
    public static final int m3_tabs_line_indicator = 2131230942;
    public static final int m3_tabs_rounded_line_indicator = 2131230943;
    public static final int m3_tabs_transparent_background = 2131230944;
    public static final int material_cursor_drawable = 2131230945;
    /**
     * material_ic_calendar_black_24dp and material_ic_edit_black_24dp alternate with constants.
     * The static block gives them 2131230946 and 2131230948, the single free values among
     * 2131230945, 2131230947 and 2131230949.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 2131230947;
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131230949;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131230950;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131230951;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131230952;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131230953;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131230954;
    public static final int mtrl_bottomsheet_drag_handle = 2131230959;
    /**
     * Three consecutive blank finals take 2131230960, 2131230961 and 2131230962 from the static
     * block. They bridge mtrl_bottomsheet_drag_handle at 2131230959 and
     * mtrl_checkbox_button_icon_checked_indeterminate at 2131230963.
     */
    public static final int mtrl_checkbox_button;
    public static final int mtrl_checkbox_button_checked_unchecked;
    public static final int mtrl_checkbox_button_icon;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131230963;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131230964;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131230965;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131230966;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131230967;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131230968;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131230969;
    public static final int mtrl_dialog_background = 2131230970;
    /**
     * Set to 2131230971 in the static block, one above mtrl_dialog_background and one below
     * mtrl_ic_arrow_drop_down.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down = 2131230972;
    public static final int mtrl_ic_arrow_drop_up = 2131230973;
    /**
     * Set to 2131230974 in the static block, the only value between 2131230973 and 2131230975.
     */
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_check_mark = 2131230975;
    public static final int mtrl_ic_checkbox_checked = 2131230976;
    public static final int mtrl_ic_checkbox_unchecked = 2131230977;
    public static final int mtrl_ic_error = 2131230978;
    public static final int mtrl_ic_indeterminate = 2131230979;
    /**
     * Set to 2131230980 in the static block, directly after mtrl_ic_indeterminate at 2131230979.
     */
    public static final int mtrl_navigation_bar_item_background;
    public static final int mtrl_popupmenu_background = 2131230981;
    public static final int mtrl_popupmenu_background_overlay = 2131230982;
    public static final int mtrl_switch_thumb = 2131230983;
    public static final int mtrl_switch_thumb_checked = 2131230984;
    public static final int mtrl_switch_thumb_checked_pressed = 2131230985;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131230986;
    public static final int mtrl_switch_thumb_pressed = 2131230987;
    public static final int mtrl_switch_thumb_pressed_checked = 2131230988;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131230989;
    public static final int mtrl_switch_thumb_unchecked = 2131230990;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131230991;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131230992;
    public static final int mtrl_switch_track = 2131230993;
    public static final int mtrl_switch_track_decoration = 2131230994;
    public static final int mtrl_tabs_default_indicator = 2131230995;
    /**
     * Set to 2131230998 in the static block. The values 2131230996 and 2131230997, between it and
     * mtrl_tabs_default_indicator, belong to no field here.
     */
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 2131230999;
    public static final int notification_bg = 2131231000;
    public static final int notification_bg_low = 2131231001;
    public static final int notification_bg_low_normal = 2131231002;
    public static final int notification_bg_low_pressed = 2131231003;
    public static final int notification_bg_normal = 2131231004;
    public static final int notification_bg_normal_pressed = 2131231005;
    public static final int notification_icon_background = 2131231006;
    public static final int notification_template_icon_bg = 2131231007;
    public static final int notification_template_icon_low_bg = 2131231008;
    public static final int notification_tile_bg = 2131231009;
    public static final int notify_panel_notification_icon_bg = 2131231010;
    /**
     * After notify_panel_notification_icon_bg at 2131231010, the values jump to 2131231028 here
     * and to 2131231033 for tooltip_frame_dark, and the last two fields are again one apart.
     */
    public static final int test_level_drawable = 2131231028;
    public static final int tooltip_frame_dark = 2131231033;
    /**
     * Like every initialized field, this value is inlined into compiled callers, so editing it has
     * no effect on them until they are rebuilt.
     */
    public static final int tooltip_frame_light = 2131231034;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // There are twelve assignments, one for each blank final declared above. The compiler
        // requires every such field to be definitely assigned exactly once in this block, so
        // dropping or duplicating a line fails to compile.
        design_password_eye = 2131230875;
        ic_arrow_back_black_24 = 2131230886;
        ic_search_black_24 = 2131230915;
        material_ic_calendar_black_24dp = 2131230946;
        material_ic_edit_black_24dp = 2131230948;
        // Each assignment stores a literal and reads no other field, so the order of these
        // statements does not affect the resulting values.
        mtrl_checkbox_button = 2131230960;
        mtrl_checkbox_button_checked_unchecked = 2131230961;
        mtrl_checkbox_button_icon = 2131230962;
        mtrl_dropdown_arrow = 2131230971;
        mtrl_ic_cancel = 2131230974;
        mtrl_navigation_bar_item_background = 2131230980;
        navigation_empty_icon = 2131230998;
    }
}
