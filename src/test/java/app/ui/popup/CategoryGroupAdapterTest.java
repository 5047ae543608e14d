package app.ui.popup;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.main.base.ui.Ids;

@RunWith(RobolectricTestRunner.class)
public class CategoryGroupAdapterTest {
    @Test
    public void eachGroupShowsItsTitleOverAGridOfTheImages() {
        HashMap<String, List<String>> groups = new HashMap<>();
        groups.put("2026-12-18", Arrays.asList("file:///a.jpg"));
        groups.put("2026-12-19", Arrays.asList("file:///b.jpg", ""));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        CategoryGroupAdapter adapter = new CategoryGroupAdapter(groups);
        list.setAdapter(adapter);
        adapter.setList(Arrays.asList("2026-12-19"));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        assertEquals("2026-12-19", ((TextView) holder.itemView.findViewById(Ids.titleText)).getText().toString());
        RecyclerView images = holder.itemView.findViewById(Ids.recyclerView);
        assertEquals(2, images.getAdapter().getItemCount()); // only the images of the row's own group
    }
}
