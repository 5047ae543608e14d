package app.lib.ui.res.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.camera.result.CameraKey;
import app.crop.R;

/** The grid menu's adapter: one image tile per recognition type. */
public final class GridMenuAdapter extends BaseQuickAdapter<CameraKey, BaseViewHolder> {
    public GridMenuAdapter() {
        super(R.layout.item_grid_menu);
    }

    @Override
    protected void convert(BaseViewHolder holder, CameraKey item) {
        ImageView icon = holder.getViewOrNull(R.id.gridIcon);
        if (icon != null) {
            icon.setImageResource(item.getIndex());
        }
    }
}
