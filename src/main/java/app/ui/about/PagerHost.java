package app.ui.about;

import androidx.fragment.app.Fragment;

import app.crop.BottomTabBar;

public interface PagerHost {
    boolean isSwipeable();

    int getPageCount();

    Fragment getFragment(int index);

    void attachTabBar(BottomTabBar bottomTabBar);

    void attachTabBar(BottomTabBar bottomTabBar, int index);

    BottomTabBar.TabItem[] getTabItems();

    public final class PagerHostDefaults {
        public static boolean isSwipeable(PagerHost host) {
            return true;
        }

        public static void attachTabBar(PagerHost host, BottomTabBar tabBar, int selectedIndex) {
        }
    }
}
