package app.crop;

import android.os.Bundle;

import com.weldeza.stepcount.wp.BaseHomeWPAct;
import com.weldeza.stepcount.wp.ScanHomeFragment;

import java.util.LinkedHashMap;

import app.base.ui.about.AboutFragment;
import app.base.ui.about.ColorIds;
import app.ui.about.PagerHost;
import app.ui.about.StyleIds;
import app.base.ui.about.TabIds;
import app.core.StringTable;
import app.lib.ui.res.view.LazyFragment;

public final class HomeActivity extends BaseHomeWPAct implements BottomTabBar.TabSelectedListener {
    public PagerHost tabConfig = new PagerHost() {
        @Override
        public boolean isCacheEnabled() {
            return PagerHost.PagerHostDefaults.isCacheEnabled(this);
        }

        @Override
        public int getPageCount() {
            return 2;
        }

        @Override
        public LazyFragment getPage(int position) {
            if (position == 0) {
                return new ScanHomeFragment();
            }
            return position != 2 ? new AboutFragment() : new AboutFragment();
        }

        @Override
        public BottomTabBar.TabItem[] getTabItems() {
            return new BottomTabBar.TabItem[]{new BottomTabBar.TabItem(TabIds.HOME_ICON_SELECTED, TabIds.HOME_ICON_UNSELECTED, ColorIds.TAB_SELECTED, ColorIds.TAB_UNSELECTED, StyleIds.TAB_HOME_TEXT), new BottomTabBar.TabItem(TabIds.SCAN_ICON_SELECTED, TabIds.SCAN_ICON_UNSELECTED, ColorIds.TAB_SELECTED, ColorIds.TAB_UNSELECTED, StyleIds.TAB_SCAN_TEXT)};
        }

        @Override
        public void attachTabBar(BottomTabBar tabBar) {
        }

        @Override
        public void onTabChanged(BottomTabBar tabBar, int position) {
            PagerHost.PagerHostDefaults.onTabChanged(this, tabBar, position);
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
