/*
 * Fixed view IDs for findCachedView; ImageListFragment uses only recyclerView and imageView.
 */
package ads.mediation.adapter;

public final class ViewIds {
    public static final int containerView = 2131296654;
    public static final int imageView = 2131297755;
    public static final int recyclerView = 2131297512;
    public static final int titleView = 2131297747;
}
