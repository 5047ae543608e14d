/*
 * Sets up the home screen as a two-page tabbed pager: the tabConfig field gives the page count,
 * the fragment for each position and the two bottom-tab items, and the base activity reads it
 * through getTabConfig. A scan home page sits at position 0 and an about page at every other
 * position, paired with a home tab item and a scan tab item. setTabConfig can replace the whole
 * description, after which getTabConfig returns the new object.
 */
package app.crop;

import android.os.Bundle;

import com.weldeza.stepcount.wp.BaseHomeWPAct;
import com.weldeza.stepcount.wp.ScanHomeFragment;

import java.util.LinkedHashMap;

import app.main.ui.about.AboutFragment;
import app.ui.about.ColorIds;
import app.ui.about.DrawableIds;
import app.ui.about.PagerHost;
import app.ui.about.StyleIds;
import app.core.StringTable;
import app.lib.ui.res.view.LazyFragment;

public final class HomeActivity extends BaseHomeWPAct implements BottomTabBar.TabSelectedListener {
    /**
     * Page count and tab items both come to two, so positions 0 and 1 each have one fragment and
     * one tab item.
     */
    public PagerHost tabConfig = new PagerHost() {
        @Override
        public boolean isSwipeable() {
            return PagerHost.PagerHostDefaults.isSwipeable(this);
        }

        @Override
        public int getPageCount() {
            return 2;
        }

        @Override
        public LazyFragment getFragment(int position) {
            // A new fragment is built on every call; position 0 gets the scan home page and any
            // other position, 1 included, gets an about page.
            if (position == 0) {
                return new ScanHomeFragment();
            }
            return position != 2 ? new AboutFragment() : new AboutFragment();
        }

        @Override
        public BottomTabBar.TabItem[] getTabItems() {
            return new BottomTabBar.TabItem[]{new BottomTabBar.TabItem(DrawableIds.HOME_ICON_UNSELECTED, DrawableIds.HOME_ICON_SELECTED, ColorIds.TAB_UNSELECTED, ColorIds.TAB_SELECTED, StyleIds.TAB_HOME_TEXT), new BottomTabBar.TabItem(DrawableIds.SCAN_ICON_UNSELECTED, DrawableIds.SCAN_ICON_SELECTED, ColorIds.TAB_UNSELECTED, ColorIds.TAB_SELECTED, StyleIds.TAB_SCAN_TEXT)};
        }

        @Override
        public void attachTabBar(BottomTabBar tabBar) {
        }

        @Override
        public void attachTabBar(BottomTabBar tabBar, int position) {
            // Position-aware attaching is left to the PagerHost defaults.
            PagerHost.PagerHostDefaults.attachTabBar(this, tabBar, position);
        }
    };

    public HomeActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public PagerHost getTabConfig() {
        return this.tabConfig;
    }

    @Override
    public void setTabConfig(PagerHost object) {
        this.tabConfig = object;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(StringTable.resolve(""), null);
    }
}
