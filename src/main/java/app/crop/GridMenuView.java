/*
 * Shows CameraKey entries in a two-column RecyclerView grid, inflated from view_grid_menu into
 * this FrameLayout once, in the constructor. One adapter, created on first use from
 * GridViewAdapterProvider, backs the grid and is shared by setNewDataList, which replaces its
 * contents, and setOnItemClickListener. The click listener turns an adapter click into a callback
 * with the clicked CameraKey's config.
 */
package app.crop;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldeza.bridge.home.CameraConfig;
import com.weldeza.stepcount.common_ui.view.GridViewAdapterProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.lib.ui.res.LayoutIds;
import app.lib.ui.res.ViewIds;
import app.lib.ui.res.adapter.GridMenuAdapter;
import app.lib.ui.res.decoration.GridSpacingDecoration;
import app.core.StringTable;
import app.analytics.events.DisplayUtils;
import app.camera.result.CameraKey;

/**
 * Grid menu view for camera selection
 * Provides a grid layout for displaying camera options
 */
public final class GridMenuView extends FrameLayout {
    /**
     * Holds the adapter. Its value is produced on first access and then reused, so the grid and
     * both setters act on the same adapter.
     */
    public final Lazy gridViewAdapterLazy;
    public Map<Integer, View> viewCache;

    public GridMenuView(Context context, AttributeSet attributeSet) {
        // Passes -1 as the style attribute to the three-argument constructor, which does all of
        // the setup.
        this(context, attributeSet, -1);
        Intrinsics.checkNotNullParameter(context, StringTable.resolve(""));
    }

    public GridMenuView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.gridViewAdapterLazy = LazyKt.lazy(GridViewAdapterProvider.INSTANCE);
        Intrinsics.checkNotNullParameter(context, StringTable.resolve(""));
        // Must be assigned before initView, because findCachedViewById reads this map.
        this.viewCache = new LinkedHashMap();
        initView();
    }

    private final GridMenuAdapter getGridViewAdapter() {
        return (GridMenuAdapter) this.gridViewAdapterLazy.getValue();
    }

    public static final void onItemClick(Function1 callback, BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Intrinsics.checkNotNullParameter(callback, StringTable.resolve(""));
        Intrinsics.checkNotNullParameter(baseQuickAdapter, StringTable.resolve(""));
        Intrinsics.checkNotNullParameter(view, StringTable.resolve(""));
        // An item that is not a CameraKey, including null, becomes null, so the callback is
        // skipped rather than failing on a cast.
        Object item = baseQuickAdapter.getItem(i);
        if (item instanceof CameraKey) {
        } else {
            item = null;
        }
        CameraKey cameraKey = (CameraKey) item; 
        if (cameraKey != null) {
            callback.invoke(cameraKey.getConfig());
        }
    }

    public final void setNewDataList(ArrayList<CameraKey> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, StringTable.resolve(""));
        // setList replaces the adapter's whole list with the given entries.
        getGridViewAdapter().setList(arrayList);
    }

    public final void setOnItemClickListener(Function1<? super CameraConfig, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, StringTable.resolve(""));
        getGridViewAdapter().setOnItemClickListener((baseQuickAdapter, view, i) -> GridMenuView.onItemClick(callback, baseQuickAdapter, view, i));
    }

    /**
     * Checks the cache first and falls back to findViewById on a miss. Only non-null results are
     * stored, so an absent id is searched for again on each call.
     */
    public View findCachedViewById(int i) {
        View view;
        Map map = this.viewCache;
        View view2 = (View) map.get(Integer.valueOf(i));
        if (view2 == null && (view = findViewById(i)) != null) {
            map.put(Integer.valueOf(i), view);
            view2 = view;
        }
        return view2;
    }

    public final void initView() {
        View.inflate(getContext(), LayoutIds.view_grid_menu, this);
        RecyclerView recyclerView3 = (RecyclerView) findCachedViewById(ViewIds.recycler_view);
        // Each step checks the RecyclerView for null, so a layout without recycler_view leaves the
        // view empty instead of throwing.
        if (recyclerView3 != null) {
            // Two columns; the spacing decoration below gets the same span count of 2 and 8dp
            // spacing for both of its spacing arguments.
            recyclerView3.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        RecyclerView recyclerView4 = (RecyclerView) findCachedViewById(ViewIds.recycler_view);
        if (recyclerView4 != null) {
            recyclerView4.addItemDecoration(new GridSpacingDecoration(2, DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8), true));
        }
        RecyclerView recyclerView5 = (RecyclerView) findCachedViewById(ViewIds.recycler_view);
        if (recyclerView5 != null) {
            recyclerView5.setAdapter(getGridViewAdapter());
        }
        RecyclerView recyclerView6 = (RecyclerView) findCachedViewById(ViewIds.recycler_view);
        if (recyclerView6 != null) {
            // Turns off nested scrolling for the grid, so it does not dispatch nested scroll
            // events to a scrolling parent.
            recyclerView6.setNestedScrollingEnabled(false);
        }
    }
}
