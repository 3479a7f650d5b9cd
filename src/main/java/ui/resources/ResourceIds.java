/*
 * Mirrors a fixed set of drawable resource ids from the generated R class under the same names, so
 * shadow and notification background drawables are looked up in one place.
 */
package ui.resources;

import ye.mtit.yfw.R;

public final class ResourceIds {
    /**
     * Each value is read from R.drawable when this class initialises. Renaming or removing a
     * drawable therefore breaks compilation here rather than failing at lookup.
     */
    public static final int above_shadow = R.drawable.above_shadow;
    public static final int below_shadow = R.drawable.below_shadow;
    public static final int notification_action_background = R.drawable.notification_action_background;
    public static final int notification_bg = R.drawable.notification_bg;
    public static final int notification_bg_low = R.drawable.notification_bg_low;
    public static final int notification_bg_low_normal = R.drawable.notification_bg_low_normal;
    public static final int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;
    public static final int notification_bg_normal = R.drawable.notification_bg_normal;
    public static final int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;
    public static final int notification_icon_background = R.drawable.notification_icon_background;
    public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;
    public static final int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;
    public static final int notification_tile_bg = R.drawable.notification_tile_bg;
    public static final int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;
}
