/*
 * Renders each category name as a row that holds its own three-column grid of images. The
 * adapter's items are the group keys. For each row, convert looks up that key in the shared groups
 * map, copies the matching list and hands it to a fresh ImageAdapter bound to the row's nested
 * RecyclerView.
 */
package app.ui.popup;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.main.base.ui.Ids;
import app.main.base.ui.Layouts;
import app.core.StringTable;

public final class CategoryGroupAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Maps a category name to its image entries. convert reads it on every bind, so a change here
     * shows only when a row is bound again.
     */
    public final HashMap<String, List<String>> groups;

    public CategoryGroupAdapter(HashMap<String, List<String>> groups) {
        super(Layouts.layoutCategory, null, 2, null);
        Intrinsics.checkNotNullParameter(groups, StringTable.decode(""));
        this.groups = groups;
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        Intrinsics.checkNotNullParameter(holder, StringTable.decode(""));
        Intrinsics.checkNotNullParameter(item, StringTable.decode(""));
        TextView titleView = (TextView) holder.getViewOrNull(Ids.titleText);
        if (titleView != null) {
            titleView.setText(item);
        }
        // HashMap keys are unique, so at most one entry matches; a name with no entry leaves data
        // empty and the row's grid blank.
        ArrayList<String> data = new ArrayList<>();
        for (Map.Entry<String, List<String>> it : this.groups.entrySet()) {
            if (Intrinsics.areEqual(it.getKey(), item)) {
                data.addAll(it.getValue());
            }
        }
        // A new layout manager and adapter are built on every bind, so a recycled row never keeps
        // the grid of the category it showed before.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        RecyclerView recyclerView = (RecyclerView) holder.getViewOrNull(Ids.recyclerView);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        BaseQuickAdapter adapter = new ImageAdapter();
        adapter.setList(data);
        RecyclerView recyclerView2 = (RecyclerView) holder.getViewOrNull(Ids.recyclerView);
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(adapter);
        }
    }
}
