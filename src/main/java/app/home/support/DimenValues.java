/*
 * Int constants: two literal values, plus the popup width and vertical offset taken from
 * app.crop.R.dimen.
 */
package app.home.support;

public final class DimenValues {
    public static final int dimen01 = 2131165782;
    public static final int popupWidth = app.crop.R.dimen.popup_width;
    public static final int popupOffsetY = app.crop.R.dimen.popup_offset_y;
    public static final int dimen02 = 2131165781;
}
