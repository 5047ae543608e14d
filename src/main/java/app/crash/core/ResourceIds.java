/*
 * Holds int constants, grouped by name prefix into drawable, layout, string and color entries, for
 * other code to pass wherever an Android resource id is expected. There are no methods and nothing
 * here resolves the ids.
 */
package app.crash.core;

/**
 * Resource ID constants.
 */
public final class ResourceIds {

    public static final int R_drawable_crash_icon = 0x7f0900d8;
    public static final int R_layout_address_line = 0x7f0900d7;

    /**
     * String entries come next.
     */
    public static final int R_string_btn_restart = 0x7f110061;
    public static final int R_string_btn_close_app = 0x7f11005a;
    public static final int R_string_ver_prefix = 0x7f110060;
    public static final int R_string_label_detail = 0x7f11005f;
    public static final int R_string_upload_success = 0x7f11005b;
    public static final int R_string_due_label = 0x7f110065;
    public static final int R_string_window_state = 0x7f11005d;
    public static final int R_string_app_error = 0x7f110066;
    public static final int R_string_notif_action_save = 0x7f110062;
    public static final int R_string_btn_exit_confirm = 0x7f11005c;
    public static final int R_string_action_settings = 0x7f110059;
    public static final int R_string_btn_copy_error = 0x7f110064;
    public static final int R_string_btn_exit = 0x7f110063;

    /**
     * A single color entry follows the strings.
     */
    public static final int R_color_notification_action_color_filter = 0x7f0c00e0;

}
