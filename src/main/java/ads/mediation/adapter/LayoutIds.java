/*
 * Fixed layout resource IDs; ImageListFragment uses imageListLayout as its content.
 */
package ads.mediation.adapter;

public final class LayoutIds {
    public static final int imageCardLayout = 2131494377;
    public static final int imageListLayout = 2131494376;
}
