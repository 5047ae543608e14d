/*
 * Lazily loaded fragment that inflates LayoutValues.layout12, does no setup in initViews, and
 * drops its Integer-keyed view cache when its view is torn down.
 */
package app.home.support;

import android.os.Bundle;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import app.lib.ui.res.view.LazyFragment;

public final class BaseViewFragment extends LazyFragment {
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the superclass call drops every cached view once the view hierarchy is
        // destroyed.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public int getLayoutResId() {
        return LayoutValues.layout12;
    }

    @Override
    public void initViews(Bundle bundle) {
    }
}
