/*
 * Shows VipOrder items as rows from LayoutIds.ORDER_ITEM, filling one text view with the order id
 * and another with the price.
 */
package app.main.common.ui;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.stepcount.mine.api.VipOrder;

import app.core.StringTable;

public final class OrderAdapter extends BaseQuickAdapter<VipOrder, BaseViewHolder> {
    public OrderAdapter() {
        super(LayoutIds.ORDER_ITEM, null);
    }

    @Override
    public void convert(BaseViewHolder holder, VipOrder item) {
        TextView orderIdView = holder.getViewOrNull(ViewIds.ORDER_ID_TEXT);
        if (orderIdView != null) {
            // The text is whatever StringTable.resolve returns, followed by the id's string form;
            // a missing view skips this field only.
            orderIdView.setText(StringTable.resolve("") + item.getOrderId());
        }
        TextView priceView = holder.getViewOrNull(ViewIds.PRICE_TEXT);
        if (priceView != null) {
            // Built the same way as the id text, so the price appears in its default string form.
            priceView.setText(StringTable.resolve("") + item.getPrice());
        }
    }
}
