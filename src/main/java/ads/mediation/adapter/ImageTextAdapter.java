/*
 * Binds each row of a card layout: the Integer data item is shown as an image resource, and the
 * title comes from a separate string list picked by row position.
 */
package ads.mediation.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public final class ImageTextAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public final ArrayList<String> items;

    public ImageTextAdapter(ArrayList<String> items) {
        super(LayoutIds.imageCardLayout);
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder helper, Integer item) {
        // The boxed item is unboxed to an int here, so a null entry in the adapter's data throws
        // NullPointerException.
        bindItem(helper, item);
    }

    public void bindItem(BaseViewHolder helper, int item) {
        ImageView container = helper.getViewOrNull(ViewIds.containerView);
        if (container != null) {
            container.setImageResource(item);
        }
        TextView title = helper.getViewOrNull(ViewIds.titleView);
        if (title != null) {
            // The title is looked up by adapter position, not by item, so items needs one string
            // per row, in the same order as the adapter data; a shorter list throws
            // IndexOutOfBoundsException.
            title.setText(items.get(helper.getAdapterPosition()));
        }
    }
}
