/*
 * Holds named int identifiers as public static final fields, read by other code as
 * AnimationIds.name, with no methods or instance state. Most fields get their value in the
 * declaration and are compile-time constants, which javac copies into each caller as a literal.
 * Four are blank finals set in the static block, so reading one of them loads this class and runs
 * that block first.
 */
package app.resources;

/**
 * Values rise in declaration order. The first twelve step by one from 2130771968 to 2130771979,
 * and the sequence then resumes at 2130772003, so no two fields share a value.
 */
public final class AnimationIds {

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
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130772003;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130772004;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130772005;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130772006;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130772007;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130772008;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130772009;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772010;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772011;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772012;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772013;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772014;
    public static final int design_bottom_sheet_slide_in = 2130772015;
    public static final int design_bottom_sheet_slide_out = 2130772016;
    public static final int design_snackbar_in = 2130772017;
    public static final int design_snackbar_out = 2130772018;
    public static final int fragment_fast_out_extra_slow_in = 2130772019;
    /**
     * Declared without a value, so the compiler demands exactly one assignment in the static
     * block. Because they are not constants, these four cannot serve as switch case labels or
     * annotation values.
     */
    public static final int linear_indeterminate_line1_head_interpolator;
    public static final int linear_indeterminate_line1_tail_interpolator;
    public static final int linear_indeterminate_line2_head_interpolator;
    public static final int linear_indeterminate_line2_tail_interpolator;
    public static final int m3_bottom_sheet_slide_in = 2130772024;
    public static final int m3_bottom_sheet_slide_out = 2130772025;
    public static final int m3_motion_fade_enter = 2130772026;
    public static final int m3_motion_fade_exit = 2130772027;
    public static final int m3_side_sheet_slide_in = 2130772028;
    public static final int m3_side_sheet_slide_out = 2130772029;
    public static final int mtrl_bottom_sheet_slide_in = 2130772030;
    public static final int mtrl_bottom_sheet_slide_out = 2130772031;
    /**
     * Callers hold an inlined copy of each initialized value, so editing one here reaches them
     * only after they are recompiled.
     */
    public static final int mtrl_card_lowers_interpolator = 2130772032;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // 2130772020 follows fragment_fast_out_extra_slow_in at 2130772019, and the fourth
        // assignment ends at 2130772023, one below m3_bottom_sheet_slide_in, so the run of values
        // stays unbroken.
        linear_indeterminate_line1_head_interpolator = 2130772020;
        linear_indeterminate_line1_tail_interpolator = 2130772021;
        linear_indeterminate_line2_head_interpolator = 2130772022;
        linear_indeterminate_line2_tail_interpolator = 2130772023;
    }
}
