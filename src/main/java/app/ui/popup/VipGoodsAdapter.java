/*
 * Binds VIP goods to list rows through BaseQuickAdapter and highlights the row whose adapter
 * position equals selectedPosition. convert fills the name and price texts and reads optional tag,
 * every-price and underline values from the goods' extra. It then switches the row between a trial
 * form and a normal form. Rows are recycled, so each bind has to restore the visibility and
 * constraints that the other form changed. setSelectedPosition redraws every row so that both the
 * old and the new highlight update.
 */
package app.ui.popup;

import kotlin.jvm.internal.Intrinsics;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.stepcount.mine.api.GoodsExtra;
import com.weldeza.stepcount.mine.api.VipGoods;


import app.main.module.popup.Drawables;
import app.main.module.popup.Layouts;
import app.main.module.popup.ViewIds;
import app.core.StringTable;

public final class VipGoodsAdapter extends BaseQuickAdapter<VipGoods, BaseViewHolder> {
    /**
     * Adapter position of the highlighted row; a value that matches no row, such as -1, highlights
     * nothing.
     */
    public int selectedPosition;

    public VipGoodsAdapter(int i) {
        super(Layouts.itemLayout, null, 2, null);
        this.selectedPosition = i;
    }

    /**
     * notifyDataSetChanged rebinds every row, because the previously selected row must also lose
     * its highlight.
     */
    public final void setSelectedPosition(int i) {
        this.selectedPosition = i;
        notifyDataSetChanged();
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(BaseViewHolder baseViewHolder, VipGoods vipGoods) {
        Intrinsics.checkNotNullParameter(baseViewHolder, StringTable.resolve(""));
        Intrinsics.checkNotNullParameter(vipGoods, StringTable.resolve(""));
        ConstraintLayout constraintLayout = baseViewHolder.getViewOrNull(ViewIds.itemRoot);
        // Compared against the holder's position at bind time, so the highlight follows positions,
        // not goods objects.
        if (this.selectedPosition == baseViewHolder.getAdapterPosition()) {
            if (constraintLayout != null) {
                constraintLayout.setBackgroundResource(Drawables.selectedBg);
            }
        } else if (constraintLayout != null) {
            constraintLayout.setBackgroundResource(Drawables.normalBg);
        }
        TextView textView = (TextView) baseViewHolder.getViewOrNull(ViewIds.tvGoodsName);
        if (textView != null) {
            textView.setText(vipGoods.getGoodsName());
        }
        TextView textView2 = (TextView) baseViewHolder.getViewOrNull(ViewIds.tvPrice);
        if (textView2 != null) {
            textView2.setText(vipGoods.getPrice());
        }
        TextView textView3 = (TextView) baseViewHolder.getViewOrNull(ViewIds.tvOriPrice);
        if (textView3 != null) {
            textView3.setText(vipGoods.getOriPrice());
        }
        TextView textView4 = (TextView) baseViewHolder.getViewOrNull(ViewIds.tvEveryPrice);
        // str starts empty and stays empty when there is no extra or no tag, so a recycled row
        // never keeps the previous item's tag text.
        String str = "";
        if (textView4 != null) {
            GoodsExtra extra = vipGoods.getExtra();
            String everyPrice;
            if (extra == null || (everyPrice = extra.getEveryPrice()) == null) {
                everyPrice = "";
            }
            textView4.setText(everyPrice);
        }
        TextView textView5 = (TextView) baseViewHolder.getViewOrNull(ViewIds.tvTag);
        if (textView5 != null) {
            GoodsExtra extra2 = vipGoods.getExtra();
            if (extra2 != null) {
                String tag = extra2.getTag();
                if (tag != null) {
                    str = tag;
                }
            }
            textView5.setText(str);
        }
        // A missing or empty tag is set to GONE (8) so it takes no space; otherwise it is VISIBLE
        // (0).
        TextView textView6 = (TextView) baseViewHolder.getViewOrNull(ViewIds.tvTag);
        if (textView6 != null) {
            GoodsExtra extra3 = vipGoods.getExtra();
            CharSequence tag = extra3 == null ? null : extra3.getTag();
            textView6.setVisibility((tag == null || tag.length() == 0) ? 8 : 0);
        }
        TextView textView7 = (TextView) baseViewHolder.getViewOrNull(ViewIds.tvOriPrice);
        // Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG, applied only when the extra's underline value
        // equals a fixed StringTable string. setFlags replaces the whole flag set, so any other
        // value, or no extra, leaves the paint with no flags.
        TextPaint paint = textView7 == null ? null : textView7.getPaint();
        if (paint != null) {
            GoodsExtra extra4 = vipGoods.getExtra();
            paint.setFlags(Intrinsics.areEqual(extra4 != null ? extra4.getUnderLine() : null, StringTable.resolve("")) ? 16 : 0);
        }
        // Shared by both branches; it stays null when the price view's params are not
        // ConstraintLayout params, and then no constraint is changed.
        ConstraintLayout.LayoutParams layoutParams = null;
        // Only isTrial() == 1 selects the trial form; any other value takes the normal form.
        if (vipGoods.isTrial() == 1) {
            // Trial goods show only the centered price
            TextView textView8 = (TextView) baseViewHolder.getViewOrNull(ViewIds.tvPrice);
            // Constraining all four sides to id 0, ConstraintLayout's parent id, spans the price
            // over the row. Bias 0.7 then places it at 70% of the free vertical space, below the
            // middle.
            if (textView8 != null) {
                ViewGroup.LayoutParams layoutParams2 = textView8.getLayoutParams();
                if (layoutParams2 instanceof ConstraintLayout.LayoutParams) {
                    layoutParams = (ConstraintLayout.LayoutParams) layoutParams2;
                }
                if (layoutParams != null) {
                    layoutParams.startToStart = 0;
                }
                if (layoutParams != null) {
                    layoutParams.endToEnd = 0;
                }
                if (layoutParams != null) {
                    layoutParams.topToTop = 0;
                }
                if (layoutParams != null) {
                    layoutParams.bottomToBottom = 0;
                }
                if (layoutParams != null) {
                    layoutParams.verticalBias = 0.7f;
                }
            }
            // The tag is hidden even when non-empty, overriding the visibility set above.
            TextView textView9 = (TextView) baseViewHolder.getViewOrNull(ViewIds.tvTag);
            if (textView9 != null) {
                textView9.setVisibility(8);
            }
            TextView textView10 = (TextView) baseViewHolder.getViewOrNull(ViewIds.tvOriPrice);
            if (textView10 != null) {
                textView10.setVisibility(8);
            }
            TextView textView11 = (TextView) baseViewHolder.getViewOrNull(ViewIds.tvEveryPrice);
            if (textView11 != null) {
                textView11.setVisibility(8);
            }
        } else {
            GoodsExtra extra5 = vipGoods.getExtra();
            CharSequence tag2 = extra5 == null ? null : extra5.getTag();
            // The condition holds only for a non-empty tag. An empty tag stays GONE from the
            // earlier check, while a non-empty one is shown again after the recycled row held a
            // trial item.
            if ((tag2 != null && tag2.length() != 0 ? 0 : 1) == 0) {
                TextView textView12 = (TextView) baseViewHolder.getViewOrNull(ViewIds.tvTag);
                if (textView12 != null) {
                    textView12.setVisibility(0);
                }
            }
            TextView textView13 = (TextView) baseViewHolder.getViewOrNull(ViewIds.tvOriPrice);
            if (textView13 != null) {
                textView13.setVisibility(0);
            }
            TextView textView14 = (TextView) baseViewHolder.getViewOrNull(ViewIds.tvEveryPrice);
            if (textView14 != null) {
                textView14.setVisibility(0);
            }
            // In the normal form the price's top is anchored below the goods name view.
            TextView textView15 = (TextView) baseViewHolder.getViewOrNull(ViewIds.tvPrice);
            if (textView15 != null) {
                ViewGroup.LayoutParams layoutParams3 = textView15.getLayoutParams();
                if (layoutParams3 instanceof ConstraintLayout.LayoutParams) {
                    layoutParams = (ConstraintLayout.LayoutParams) layoutParams3;
                }
                if (layoutParams != null) {
                    layoutParams.topToBottom = ViewIds.tvGoodsName;
                }
            }
        }
    }
}
