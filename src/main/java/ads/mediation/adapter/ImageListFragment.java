/*
 * Shows a snapping, paged list of twenty images with titles. When the image view is tapped, it
 * stores a preference and starts a camera flow. onViewCreated builds an ImageTextAdapter from the
 * titles, feeds it the image IDs, and attaches a PagerSnapHelper so a single item settles after
 * each fling. It also installs ParentTouchListener so that parent containers do not take over the
 * swipe. Every view lookup goes through findCachedView, which keeps findViewById results in
 * viewCache until onDestroyView clears it.
 */
package ads.mediation.adapter;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.bridge.home.ResultType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import app.core.StringTable;
import app.lib.ui.res.view.LazyFragment;
import app.ui.dialog.PrefUtil;
import app.common.module.service.ServiceLocator;
import app.camera.result.CameraLauncher;
import app.camera.result.ResultConfigFactory;

public final class ImageListFragment extends LazyFragment {
    
    /**
     * The adapter receives items in this order through setList, not in DrawableIds declaration
     * order. This list and imageTitles both hold twenty entries.
     */
    public ArrayList<Integer> imageIds = CollectionsKt.arrayListOf(new Integer[]{
        DrawableIds.image01, DrawableIds.image02, DrawableIds.image05, 
        DrawableIds.image04, DrawableIds.image07, DrawableIds.image06, 
        DrawableIds.image17, DrawableIds.image09, DrawableIds.image10, 
        DrawableIds.image03, DrawableIds.image08, DrawableIds.image11, 
        DrawableIds.image14, DrawableIds.image15, DrawableIds.image16, 
        DrawableIds.image13, DrawableIds.image18, DrawableIds.image12, 
        DrawableIds.image19, DrawableIds.image20
    });
    
    /**
     * Each entry is resolved eagerly when the fragment is constructed, before any view exists.
     */
    public ArrayList<String> imageTitles = CollectionsKt.arrayListOf(new String[]{
        StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""), 
        StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""), 
        StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""), 
        StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""), 
        StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""), 
        StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""), 
        StringTable.resolve(""), StringTable.resolve("")
    });

    public ImageListFragment() {
        // Creates the map before any lifecycle callback can reach findCachedView or
        // clearViewCache; without it, those calls would hit a null field.
        viewCache = new LinkedHashMap<>();
    }

    @Override
    public int getLayoutResId() {
        // This layout must contain ViewIds.recyclerView and ViewIds.imageView, because
        // onViewCreated casts and uses both lookups without checking for null.
        return LayoutIds.imageListLayout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNull(view, StringTable.resolve(""));
        super.onViewCreated(view, savedInstanceState);
        
        // 初始化适配器
        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new ImageTextAdapter(imageTitles);
        // The image IDs become the item data here, while the titles were handed over separately
        // through the adapter constructor.
        adapter.setList(imageIds);
        ((RecyclerView) findCachedView(ViewIds.recyclerView)).setAdapter(adapter);
        
        // 添加页面滑动效果
        new PagerSnapHelper().attachToRecyclerView((RecyclerView) findCachedView(ViewIds.recyclerView));
        
        // 处理触摸事件
        ((RecyclerView) findCachedView(ViewIds.recyclerView)).setOnTouchListener(new ParentTouchListener());

        // 设置图片点击事件
        ((ImageView) findCachedView(ViewIds.imageView)).setOnClickListener(view1 -> handleImageClick(this, view1));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so that cached views from the destroyed hierarchy are dropped, and a
        // recreated view is looked up fresh.
        clearViewCache();
    }

    public Map<Integer, View> viewCache;

    // clear view cache
    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    // find view by id from cache
    public View findCachedView(int viewId) {
        View view = viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View view2 = getView();
            // On a cache miss it falls back to getView().findViewById and caches only non-null
            // results. It returns null when there is no view yet or the ID is absent, so a later
            // call tries again.
            if (view2 == null || (view = view2.findViewById(viewId)) == null) {
                return null;
            }
            viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    public static final void handleImageClick(ImageListFragment fragment, View view) {
        Intrinsics.checkNotNull(fragment, StringTable.resolve(""));
        // requireContext throws IllegalStateException when the fragment is detached, so this write
        // can fail first. The launch below, by contrast, is simply skipped when getContext returns
        // null.
        PrefUtil.put(fragment.requireContext(), StringTable.resolve(""), StringTable.resolve(""));
        Context context = fragment.getContext();
        if (context != null) {
            // Looks up the CameraLauncher at click time and starts it with a config built for
            // ResultType.TYPE_COMMON_SIGN.
            ServiceLocator.INSTANCE.get(CameraLauncher.class)
                .launch(context,
                    ResultConfigFactory.INSTANCE.createConfig(ResultType.TYPE_COMMON_SIGN),
                    StringTable.resolve(""));
        }
    }
}
