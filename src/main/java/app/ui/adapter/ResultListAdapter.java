/*
 * Binds each Common item into one row of the result list; BaseQuickAdapter calls convert for a row
 * whenever that row is shown, passing the row's view holder. A flag fixed at construction picks
 * one of two ways to fill the same row. One shows getWineNameCn with the score views hidden. The
 * other shows getKeyword plus a percentage score and its mark. Every row also gets a rank icon
 * that iconResFor picks from the row's 1-based position. Views are fetched with getViewOrNull, so
 * if the layout lacks an id, that part is skipped.
 */
package app.ui.adapter;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.stepcount.home.data.Common;


import app.home.support.DrawableValues;
import app.home.support.IdValues;
import app.home.support.LayoutValues;
import app.core.StringTable;

public final class ResultListAdapter extends BaseQuickAdapter<Common, BaseViewHolder> {

    /**
     * Fixed per adapter: true shows getWineNameCn and hides scoreText and scoreMark; false shows
     * getKeyword with the score.
     */
    public final boolean wineMode;

    public ResultListAdapter(boolean wineMode) {
        // Passing null as the data list makes the adapter start with no items; rows appear only
        // after data is supplied.
        super(LayoutValues.resultItem, null);
        this.wineMode = wineMode;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Common common) {
        Intrinsics.checkNotNullParameter(baseViewHolder, StringTable.resolve(""));
        Intrinsics.checkNotNullParameter(common, StringTable.resolve(""));
        // The score is treated as a fraction and scaled to a whole percent, truncated toward zero:
        // 0.876 becomes 87 and 0.999 becomes 99. It is computed in both modes but only shown in
        // the keyword branch.
        int intValue = (int) (common.getScore() * 100);

        if (wineMode) {
            TextView textView = baseViewHolder.getViewOrNull(IdValues.nameText);
            if (textView != null) {
                textView.setText(common.getWineNameCn());
            }
            // Visibility is set explicitly in each branch rather than relying on the layout, so a
            // reused row view shows the state of the current mode.
            TextView textView2 = baseViewHolder.getViewOrNull(IdValues.scoreText);
            if (textView2 != null) {
                textView2.setVisibility(View.GONE);
            }
            View textView3 = baseViewHolder.getViewOrNull(IdValues.scoreMark);
            if (textView3 != null) {
                textView3.setVisibility(View.GONE);
            }
        } else {
            TextView textView4 = baseViewHolder.getViewOrNull(IdValues.nameText);
            if (textView4 != null) {
                textView4.setText(common.getKeyword());
            }
            TextView textView5 = baseViewHolder.getViewOrNull(IdValues.scoreText);
            if (textView5 != null) {
                textView5.setText(intValue + "%");
            }
            TextView scoreView = baseViewHolder.getViewOrNull(IdValues.scoreText);
            if (scoreView != null) {
                scoreView.setVisibility(View.VISIBLE);
            }
            ImageView imageView = baseViewHolder.getViewOrNull(IdValues.scoreMark);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
        }

        ImageView imageView2 = baseViewHolder.getViewOrNull(IdValues.rankImage);
        if (imageView2 != null) {
            // getLayoutPosition is 0-based, so adding 1 makes the first row rank 1 and pick
            // rankIcon1; the tenth row, rank 10, falls to rankIconDefault.
            imageView2.setImageResource(iconResFor(baseViewHolder.getLayoutPosition() + 1));
        }
    }

    /**
     * Maps a 1-based rank to its icon: ranks 1 through 9 each have their own drawable, and any
     * other value, including 0, negatives or 10 and up, gets rankIconDefault.
     */
    public final int iconResFor(int index) {
        switch (index) {
            case 1:
                return DrawableValues.rankIcon1;
            case 2:
                return DrawableValues.rankIcon2;
            case 3:
                return DrawableValues.rankIcon3;
            case 4:
                return DrawableValues.rankIcon4;
            case 5:
                return DrawableValues.rankIcon5;
            case 6:
                return DrawableValues.rankIcon6;
            case 7:
                return DrawableValues.rankIcon7;
            case 8:
                return DrawableValues.rankIcon8;
            case 9:
                return DrawableValues.rankIcon9;
            default:
                return DrawableValues.rankIconDefault;
        }
    }
}
