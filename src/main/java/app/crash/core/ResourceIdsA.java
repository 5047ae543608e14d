package app.crash.core;

/**
 * Resource ID constants.
 */
public final class ResourceIdsA {

    public static final int R_drawable_crash_icon = 0x7f0900d8;
    public static final int R_layout_address_line = 0x7f0900d7;

}
