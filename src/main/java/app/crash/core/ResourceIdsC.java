package app.crash.core;

/**
 * Resource ID constants.
 */
public final class ResourceIdsC {

    public static final int R_color_notification_action_color_filter = 0x7f0c00e0;

}
