/*
 * Binds a list of Integer drawable ids to image rows, inflating each row from LayoutIds.IMAGE_ITEM
 * and showing the item's drawable in the row's ViewIds.IMAGE view.
 */
package app.main.common.ui;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class ImageAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public ImageAdapter() {
        super(LayoutIds.IMAGE_ITEM, null);
    }

    public void setImage(BaseViewHolder holder, int item) {
        // A row layout without that view is left unchanged instead of failing.
        ImageView imageView = holder.getViewOrNull(ViewIds.IMAGE);
        if (imageView != null) {
            imageView.setImageResource(item);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Integer item) {
        // Unboxing means a null entry in the adapter's data throws a NullPointerException here.
        this.setImage(holder, item.intValue());
    }
}
