/*
 * Holds fixed drawable resource IDs as compile-time constants. ImageListFragment reads them in its
 * own order, which differs from the order declared here.
 */
package ads.mediation.adapter;

public final class DrawableIds {
    /**
     * Each value has to match the resource table of the app it is built into. A stale number would
     * point to a different drawable or to none at all.
     */
    public static final int image01 = 2131231653;
    public static final int image02 = 2131231686;
    public static final int image03 = 2131231654;
    public static final int image04 = 2131231687;
    public static final int image05 = 2131231665;
    public static final int image06 = 2131231667;
    public static final int image07 = 2131231666;
    public static final int image08 = 2131231655;
    public static final int image09 = 2131231669;
    public static final int image10 = 2131231670;
    public static final int image11 = 2131231656;
    public static final int image12 = 2131231662;
    public static final int image13 = 2131231660;
    public static final int image14 = 2131231657;
    public static final int image15 = 2131231658;
    public static final int image16 = 2131231659;
    public static final int image17 = 2131231668;
    public static final int image18 = 2131231661;
    public static final int image19 = 2131231663;
    public static final int image20 = 2131231664;
}
