package app.ui.popup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldeza.stepcount.mine.api.GoodsExtra;
import com.weldeza.stepcount.mine.api.VipGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;

import app.crop.R;

@RunWith(RobolectricTestRunner.class)
public class VipGoodsAdapterTest {
    private static VipGoods goods(String id, int trial, String tag, String underLine) {
        GoodsExtra extra = new GoodsExtra("1", "", "", "0.3", tag, underLine, "", "", "", "", "", "", "", "", "");
        return new VipGoods("e", id, "month " + id, "9.9", "19.9", "9.9", 30, trial, new ArrayList<>(), new ArrayList<>(),
                extra, "", null, null);
    }

    @Test
    public void cardsShowTheSelectionPricesTagAndTrialLayout() {
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // the app's start-up work first
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        VipGoodsAdapter adapter = new VipGoodsAdapter(1);
        adapter.setList(Arrays.asList(goods("a", 0, "hot", ""), goods("b", 1, "hot", "no"), goods("c", 0, "", "no")));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View trial = list.findViewHolderForAdapterPosition(1).itemView;
        View untagged = list.findViewHolderForAdapterPosition(2).itemView;

        assertEquals(R.drawable.vip_goods_normal, Shadows.shadowOf(first.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.vip_goods_selected, Shadows.shadowOf(trial.getBackground()).getCreatedFromResId());
        assertEquals("month a", ((TextView) first.findViewById(R.id.goods_name)).getText().toString());
        assertEquals("0.3", ((TextView) first.findViewById(R.id.goods_every_price)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.goods_tag).getVisibility());
        // the original price is struck through when the goods' underline flag is the hidden value
        TextView oriPrice = first.findViewById(R.id.goods_ori_price);
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, oriPrice.getPaint().getFlags());
        assertEquals(0, ((TextView) untagged.findViewById(R.id.goods_ori_price)).getPaint().getFlags());
        // trial goods show their price only
        assertEquals(View.GONE, trial.findViewById(R.id.goods_tag).getVisibility());
        assertEquals(View.GONE, trial.findViewById(R.id.goods_ori_price).getVisibility());
        assertEquals(View.GONE, trial.findViewById(R.id.goods_every_price).getVisibility());
        assertEquals(View.GONE, untagged.findViewById(R.id.goods_tag).getVisibility());

        adapter.setSelectedPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(R.drawable.vip_goods_selected,
                Shadows.shadowOf(list.findViewHolderForAdapterPosition(0).itemView.getBackground()).getCreatedFromResId());
    }
}
