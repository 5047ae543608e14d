/*
 * Configures a five-page bottom-tab pager: it reports the page count, builds each page, supplies
 * one tab item per page and colors the tab bar. getPageCount, getFragment and getTabItems line up
 * on the same positions, 0 through 4. Swiping follows PagerHost's default behaviour.
 */
package app.main.ui.about;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.crop.BottomTabBar;
import app.ui.about.PagerHost;

import app.main.ui.about.tab.TabFragment;

public final class DefaultTabConfig implements PagerHost {
    @Override // app.ui.about.PagerHost
    public boolean isSwipeable() {
        return PagerHost.PagerHostDefaults.isSwipeable(this);
    }

    @Override // app.ui.about.PagerHost
    public int getPageCount() {
        return 5;
    }

    @Override // app.ui.about.PagerHost
    public TabFragment getFragment(int i) {
        // Every branch builds a fresh TabFragment, so each index 0 to 4, and any index outside
        // that range, gives a new, identical page.
        if (i == 0) {
            return new TabFragment();
        }
        if (i == 1) {
            return new TabFragment();
        }
        if (i == 2) {
            return new TabFragment();
        }
        if (i != 3) {
            return i != 4 ? new TabFragment() : new TabFragment();
        }
        return new TabFragment();
    }

    @Override // app.ui.about.PagerHost
    public BottomTabBar.TabItem[] getTabItems() {
        // Items are in page order, five to match getPageCount. The first two share the home
        // drawables and differ only in their label.
        return new BottomTabBar.TabItem[]{new BottomTabBar.TabItem(DrawableIds.tabHome, DrawableIds.tabHomeActive, ColorIds.tabNormal, ColorIds.tabSelected, StringIds.tabHome), new BottomTabBar.TabItem(DrawableIds.tabHome, DrawableIds.tabHomeActive, ColorIds.tabNormal, ColorIds.tabSelected, StringIds.tabScanHome), new BottomTabBar.TabItem(DrawableIds.tabModule, DrawableIds.tabModuleActive, ColorIds.tabNormal, ColorIds.tabSelected, StringIds.tabModule), new BottomTabBar.TabItem(DrawableIds.tabScan, DrawableIds.tabScanActive, ColorIds.tabNormal, ColorIds.tabSelected, StringIds.tabAbout), new BottomTabBar.TabItem(DrawableIds.tabMine, DrawableIds.tabMineActive, ColorIds.tabNormal, ColorIds.tabSelected, StringIds.tabMine)};
    }

    @Override // app.ui.about.PagerHost
    public void attachTabBar(BottomTabBar bottomTabBar) {
        if (bottomTabBar == null) {
            return;
        }
        // Without a selected index, the bar always takes the primary color.
        bottomTabBar.setBackgroundColor(ContextCompat.getColor(bottomTabBar.getContext(), ColorIds.primary));
    }

    @Override // app.ui.about.PagerHost
    public void attachTabBar(BottomTabBar bottomTabBar, int i) {
        // The default attach behaviour runs first, even when the bar is null.
        PagerHost.PagerHostDefaults.attachTabBar(this, bottomTabBar, i);
        if (bottomTabBar == null) {
            return;
        }
        Context context = bottomTabBar.getContext();
        // For example, i = 0 gives ColorIds.primary and i = 3 gives ColorIds.unselected, so only
        // the first page gets the primary background.
        int colorId = i == 0 ? ColorIds.primary : ColorIds.unselected;
        bottomTabBar.setBackgroundColor(ContextCompat.getColor(context, colorId));
    }
}
