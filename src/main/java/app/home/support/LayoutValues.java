/*
 * Layout id table for classes in this package: fields bound to R.layout follow that generated
 * class, while the numbered fields and fragmentCamera hold fixed int literals. BaseViewFragment
 * reads layout12 as its content layout.
 */
package app.home.support;

import app.crop.R;

public final class LayoutValues {
    /**
     * The numbered fields are plain literals, so their values stay as written even when the
     * resource table is regenerated.
     */
    public static final int layout01 = 2131492934;
    /**
     * Fields from resultItem through activityCamera take their ids from R.layout, so they follow
     * the resource names shown.
     */
    public static final int resultItem = R.layout.result_item;
    public static final int popupList = R.layout.popup_list;
    public static final int popupListItem = R.layout.popup_list_item;
    public static final int clipboardLayout = R.layout.clipboard_layout;
    public static final int activityWordResult = R.layout.activity_word_result;
    public static final int activitySignPoster = R.layout.activity_sign_poster;
    public static final int activityPhotoResult = R.layout.activity_photo_result;
    public static final int photoGuideDialog = R.layout.photo_guide_dialog;
    public static final int activityResult = R.layout.activity_result;
    public static final int activity_image_crop = R.layout.activity_image_crop;
    public static final int activityCamera = R.layout.activity_camera;
    public static final int layout02 = 2131492948;
    public static final int layout03 = 2131492895;
    public static final int layout04 = 2131492933;
    public static final int layout05 = 2131492943;
    public static final int layout06 = 2131492931;
    public static final int layout07 = 2131492897;
    public static final int layout08 = 2131492939;
    public static final int layout09 = 2131492930;
    public static final int layout10 = 2131492947;
    /**
     * The distance screens and both dialogs are also read from R.layout.
     */
    public static final int activityDistance = R.layout.activity_distance;
    public static final int activityDistanceData = R.layout.activity_distance_data;
    public static final int confirmDialog = R.layout.confirm_dialog;
    public static final int numberInputDialog = R.layout.number_input_dialog;
    /**
     * Like the numbered fields, fragmentCamera is a literal even though its name is descriptive.
     */
    public static final int fragmentCamera = 2131492940;
    /**
     * Returned by BaseViewFragment.getLayoutResId, so changing this value changes that fragment's
     * content view.
     */
    public static final int layout12 = 2131494407;
    public static final int layout13 = 2131492946;
    public static final int layout14 = 2131492935;
    public static final int layout15 = 2131492899;
    public static final int layout16 = 2131492942;
    public static final int layout17 = 2131492894;
    public static final int layout18 = 2131492937;
    public static final int layout19 = 2131492945;
    public static final int layout20 = 2131492936;
    /**
     * The main activity, home fragment and floating menu layouts come from R.layout.
     */
    public static final int activityMain = R.layout.activity_main;
    public static final int homeLayout = R.layout.fragment_home;
    public static final int floatingMenu = R.layout.floating_menu;
}
