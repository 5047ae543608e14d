/*
 * Holds view ids as int constants that are looked up inside inflated layouts. Most are named after
 * their own value; the three with descriptive names are the ones the list adapters pass to
 * BaseViewHolder.getViewOrNull, which yields null when the current row has no view with that id.
 * The adapters check for that null, so a layout that leaves out one of these views shows a row
 * with that field blank and no error. Every field is a static final int and so a compile-time
 * constant: its value is copied into each class that reads it, and a change only reaches callers
 * that are recompiled. The renamed constants keep the same values, so moving a name does not alter
 * which view is found.
 */
package app.main.common.ui;

/**
 * Raw view ids.
 */
public final class ViewIds {
    public static final int RES_2131296692 = 2131296692;
    public static final int RES_2131297513 = 2131297513;
    public static final int RES_2131297715 = 2131297715;
    public static final int RES_2131297497 = 2131297497;
    public static final int RES_2131297737 = 2131297737;
    public static final int RES_2131297874 = 2131297874;
    public static final int RES_2131297805 = 2131297805;
    public static final int RES_2131297520 = 2131297520;
    public static final int RES_2131297720 = 2131297720;
    public static final int RES_2131297825 = 2131297825;
    public static final int RES_2131297514 = 2131297514;
    public static final int RES_2131297697 = 2131297697;
    public static final int RES_2131296588 = 2131296588;
    public static final int RES_2131296691 = 2131296691;
    public static final int RES_2131297797 = 2131297797;
    public static final int RES_2131297487 = 2131297487;
    public static final int RES_2131297503 = 2131297503;
    public static final int RES_2131297695 = 2131297695;
    public static final int RES_2131296687 = 2131296687;
    public static final int RES_2131297714 = 2131297714;
    public static final int RES_2131296680 = 2131296680;
    public static final int RES_2131297469 = 2131297469;
    public static final int RES_2131296686 = 2131296686;
    public static final int RES_2131297754 = 2131297754;
    public static final int RES_2131297494 = 2131297494;
    public static final int RES_2131297839 = 2131297839;
    public static final int RES_2131297880 = 2131297880;
    public static final int RES_2131297823 = 2131297823;
    public static final int RES_2131297791 = 2131297791;
    public static final int RES_2131297710 = 2131297710;
    public static final int RES_2131297470 = 2131297470;
    public static final int RES_2131297501 = 2131297501;
    public static final int RES_2131297804 = 2131297804;
    public static final int RES_2131297518 = 2131297518;
    public static final int RES_2131297803 = 2131297803;
    /**
     * Text view in the order row that OrderAdapter fills with the order's price.
     */
    public static final int PRICE_TEXT = 2131297758;
    public static final int RES_2131297491 = 2131297491;
    public static final int RES_2131297763 = 2131297763;
    public static final int RES_2131297516 = 2131297516;
    public static final int RES_2131297692 = 2131297692;
    public static final int RES_2131297798 = 2131297798;
    public static final int RES_2131296711 = 2131296711;
    public static final int RES_2131297744 = 2131297744;
    public static final int RES_2131297774 = 2131297774;
    /**
     * Image view in the LayoutIds.IMAGE_ITEM row that ImageAdapter sets to the item's drawable.
     */
    public static final int IMAGE = 2131296681;
    /**
     * Text view in the order row that OrderAdapter fills with the order id.
     */
    public static final int ORDER_ID_TEXT = 2131297757;
    public static final int RES_2131297482 = 2131297482;
    public static final int RES_2131297824 = 2131297824;
    public static final int RES_2131297521 = 2131297521;
    public static final int RES_2131296523 = 2131296523;
    public static final int RES_2131297756 = 2131297756;
    public static final int RES_2131297840 = 2131297840;
    public static final int RES_2131297719 = 2131297719;
    public static final int RES_2131297331 = 2131297331;
    public static final int RES_2131297789 = 2131297789;
    public static final int RES_2131297764 = 2131297764;
    public static final int RES_2131297488 = 2131297488;
    public static final int RES_2131296740 = 2131296740;
    public static final int RES_2131297696 = 2131297696;
    public static final int RES_2131297713 = 2131297713;
}
