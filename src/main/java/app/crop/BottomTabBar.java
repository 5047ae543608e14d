/*
 * Builds a horizontal row of tab views from an array of TabItem resource ids and marks one index
 * as selected by giving it the selected icon and text color. setItems or setItemsNoText rebuild
 * the children, then bindClickListeners gives each child a click handler. A click goes through
 * onTabClick and selectTab, which notify the listener first and then call setCurrentItem to
 * repaint. The shared fields currentItem and items connect these steps: updateSelectedTab reads
 * currentItem as the previously selected tab, so the index must be stored only after the repaint.
 * onFinishInflate does the same binding for children declared in XML.
 */
package app.crop;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewGroupKt;

import java.util.Iterator;
import java.util.LinkedHashMap;


import app.lib.ui.res.LayoutIds;
import app.lib.ui.res.ViewIds;
import app.core.StringTable;

/**
 * Bottom tab bar
 * Displays tab items with icons and text
 */
public final class BottomTabBar extends LinearLayout {
    /**
     * Index of the tab drawn as selected, starting at 0. updateSelectedTab reads it as the
     * previous tab, so it must point at an existing child whenever items is set.
     */
    public int currentItem;
    /**
     * Entry i describes child view i, because setItems adds one child per entry in array order.
     */
    public TabItem[] items;
    public TabSelectedListener selectedTabListener;

    public interface TabSelectedListener {
        void onTabSelected(int tabIndex);
    }

    /**
     * Holds five resource ids: two drawables, two color resources resolved through
     * ContextCompat.getColor, and a string resource passed to TextView.setText(int).
     */
    public static final class TabItem {
        public final int unselectedIcon;
        public final int selectedIcon;
        public final int unselectedColor;
        public final int selectedColor;
        public final int text;

        public TabItem(int unselectedIcon, int selectedIcon, int unselectedColor, int selectedColor, int text) {
            this.unselectedIcon = unselectedIcon;
            this.selectedIcon = selectedIcon;
            this.unselectedColor = unselectedColor;
            this.selectedColor = selectedColor;
            this.text = text;
        }

        public final int getText() {
            return this.text;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TabItem)) {
                return false;
            }
            TabItem tabItem = (TabItem) obj;
            // Value equality over all five ids, consistent with hashCode.
            if (this.unselectedIcon == tabItem.unselectedIcon && this.selectedIcon == tabItem.selectedIcon && this.unselectedColor == tabItem.unselectedColor && this.selectedColor == tabItem.selectedColor && this.text == tabItem.text) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Folds the fields in declaration order with multiplier 31; for example, all five
            // fields equal to 1 give 32, 993, 30784, then 954305.
            return (((((((this.unselectedIcon * 31) + this.selectedIcon) * 31) + this.unselectedColor) * 31) + this.selectedColor) * 31) + this.text;
        }

        @Override
        public String toString() {
            // Joins the five ids in field order, each preceded by a label from StringTable, and
            // closes with ')'.
            return StringTable.resolve("") + this.unselectedIcon + StringTable.resolve("") + this.selectedIcon + StringTable.resolve("") + this.unselectedColor + StringTable.resolve("") + this.selectedColor + StringTable.resolve("") + this.text + ')';
        }

        public final int getSelectedColor() {
            return this.selectedColor;
        }

        public final int getSelectedIcon() {
            return this.selectedIcon;
        }

        public final int getUnselectedColor() {
            return this.unselectedColor;
        }

        public final int getUnselectedIcon() {
            return this.unselectedIcon;
        }
    }

    public BottomTabBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, StringTable.resolve(""));
        new LinkedHashMap<>();
    }

    public final int getCurrentItem() {
        return this.currentItem;
    }

    public final TabSelectedListener getSelectedTabListener() {
        return this.selectedTabListener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML get click handlers and the styling for the current selection
        // once inflation is complete.
        bindClickListeners();
    }

    public final void setCurrentItem(int index) {
        // updateSelectedTab must run while currentItem still holds the old index so that tab can
        // be reverted. If the index were assigned first, index would equal currentItem and the old
        // tab would stay highlighted.
        updateSelectedTab(index);
        this.currentItem = index;
    }

    public final void setItems(TabItem[] tabItemArr) {
        Intrinsics.checkNotNullParameter(tabItemArr, StringTable.resolve(""));
        this.items = tabItemArr;
        // Discards the previous tabs. Each new child is inflated with attachToRoot false so its
        // layout params come from the item layout, then it is appended. All tabs start unselected
        // until bindClickListeners styles currentItem.
        removeAllViews();
        for (TabItem tabItem : tabItemArr) {
            View inflate = LayoutInflater.from(getContext()).inflate(LayoutIds.item_tab, this, false);
            ImageView imageView = (ImageView) inflate.findViewById(ViewIds.tab_icon);
            TextView textView = (TextView) inflate.findViewById(ViewIds.tab_text);
            imageView.setImageResource(tabItem.getUnselectedIcon());
            textView.setText(tabItem.getText());
            textView.setTextColor(ContextCompat.getColor(getContext(), tabItem.getUnselectedColor()));
            addView(inflate);
        }
        bindClickListeners();
    }

    public final void setItemsNoText(TabItem[] tabItemArr) {
        Intrinsics.checkNotNullParameter(tabItemArr, StringTable.resolve(""));
        this.items = tabItemArr;
        removeAllViews();
        for (TabItem tabItem : tabItemArr) {
            // Uses the icon-only layout; only the unselected icon is set and the text id is not
            // used.
            View inflate = LayoutInflater.from(getContext()).inflate(LayoutIds.item_tab_no_text, this, false);
            ((ImageView) inflate.findViewById(ViewIds.tab_icon)).setImageResource(tabItem.getUnselectedIcon());
            addView(inflate);
        }
        bindClickListeners();
    }

    public final void setSelectedTabListener(TabSelectedListener tabSelectedListener) {
        this.selectedTabListener = tabSelectedListener;
    }

    public final void updateSelectedTab(int index) {
        // With no items or no children, the method does nothing. Otherwise each tab must be a
        // ViewGroup whose child 0 is an ImageView and child 1 is a TextView, and a missing child
        // throws NullPointerException.
        if (this.items != null && getChildCount() != 0) {
            View childAt = getChildAt(this.currentItem);
            if (childAt != null) {
                ViewGroup viewGroup = (ViewGroup) childAt;
                View childAt2 = viewGroup.getChildAt(0);
                if (childAt2 != null) {
                    ImageView imageView = (ImageView) childAt2;
                    View childAt3 = viewGroup.getChildAt(1);
                    if (childAt3 != null) {
                        TextView textView = (TextView) childAt3;
                        View childAt4 = getChildAt(index);
                        if (childAt4 != null) {
                            ViewGroup viewGroup2 = (ViewGroup) childAt4;
                            View childAt5 = viewGroup2.getChildAt(0);
                            if (childAt5 != null) {
                                ImageView imageView2 = (ImageView) childAt5;
                                View childAt6 = viewGroup2.getChildAt(1);
                                if (childAt6 != null) {
                                    TextView textView2 = (TextView) childAt6;
                                    // For example, with currentItem 0 and index 2, tab 0 gets its
                                    // unselected icon and color, then tab 2 gets the selected
                                    // ones. When the indexes are equal, only the selected style is
                                    // re-applied.
                                    if (index != this.currentItem) {
                                        TabItem[] tabItemArr = this.items;
                                        Intrinsics.checkNotNull(tabItemArr);
                                        TabItem tabItem = tabItemArr[this.currentItem];
                                        imageView.setImageResource(tabItem.getUnselectedIcon());
                                        textView.setTextColor(ContextCompat.getColor(getContext(), tabItem.getUnselectedColor()));
                                    }
                                    TabItem[] tabItemArr2 = this.items;
                                    Intrinsics.checkNotNull(tabItemArr2);
                                    TabItem tabItem2 = tabItemArr2[index];
                                    imageView2.setImageResource(tabItem2.getSelectedIcon());
                                    textView2.setTextColor(ContextCompat.getColor(getContext(), tabItem2.getSelectedColor()));
                                    return;
                                }
                                throw new NullPointerException(StringTable.resolve(""));
                            }
                            throw new NullPointerException(StringTable.resolve(""));
                        }
                        throw new NullPointerException(StringTable.resolve(""));
                    }
                    throw new NullPointerException(StringTable.resolve(""));
                }
                throw new NullPointerException(StringTable.resolve(""));
            }
            throw new NullPointerException(StringTable.resolve(""));
        }
    }

    public final void bindClickListeners() {
        // Walks the children in layout order. The counter gives each handler its position, copied
        // into tabIndex so the lambda captures a fixed value.
        Iterator iterator = ViewGroupKt.getChildren(this).iterator();
        int index = 0;
        while (iterator.hasNext()) {
            int tabIndex = index;
            ((View) iterator.next()).setOnClickListener(view -> BottomTabBar.onTabClick(this, tabIndex, view));
            index++;
        }
        // Restyles the current selection after the children have been rebuilt or bound.
        updateSelectedTab(this.currentItem);
    }

    /**
     * Static bridge called by each click handler; the clicked view is not used.
     */
    public static final void onTabClick(BottomTabBar bottomTabBar, int index, View view) {
        Intrinsics.checkNotNullParameter(bottomTabBar, StringTable.resolve(""));
        bottomTabBar.selectTab(index);
    }

    public final void selectTab(int index) {
        // The listener runs before the repaint, so getCurrentItem inside onTabSelected still
        // returns the previous index. Clicking the already selected tab still notifies the
        // listener.
        TabSelectedListener tabSelectedListener = this.selectedTabListener;
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(index);
        }
        setCurrentItem(index);
    }
}
