package app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldeza.stepcount.home.data.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.home.support.DrawableValues;
import app.home.support.IdValues;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResultListAdapterTest {

    private static RecyclerView shown(boolean wineMode) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ResultListAdapter adapter = new ResultListAdapter(wineMode);
        adapter.setList(Arrays.asList(new Common(0.873f, "", "tabby cat", ""), new Common(0.05f, "", "lynx", "Chateau Margaux")));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowNamePercentAndRank() {
        RecyclerView list = shown(false);
        View second = list.getChildAt(1);
        assertEquals("tabby cat", text(list.getChildAt(0), IdValues.nameText));
        assertEquals("87%", text(list.getChildAt(0), IdValues.scoreText));
        assertEquals("5%", text(second, IdValues.scoreText));
        assertEquals(DrawableValues.rankIcon1, shadowOf(((ImageView) list.getChildAt(0).findViewById(IdValues.rankImage)).getDrawable()).getCreatedFromResId());
        assertEquals(DrawableValues.rankIcon2, shadowOf(((ImageView) second.findViewById(IdValues.rankImage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void wineRowsShowTheWineNameWithoutScore() {
        View row = shown(true).getChildAt(1);
        assertEquals("Chateau Margaux", text(row, IdValues.nameText));
        assertEquals(View.GONE, row.findViewById(IdValues.scoreText).getVisibility());
        assertEquals(View.GONE, row.findViewById(IdValues.scoreMark).getVisibility());
    }
}
