package app.camera.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ListPopupTest {

    @Test
    public void showsTheTypesAndHandsOnThePickedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        ListPopup popup = new ListPopup(activity);
        popup.addItems(new String[]{"car", "logo", "plant"});
        List<Integer> picked = new ArrayList<>();
        popup.setOnItemClickListener((parent, view, position, id) -> picked.add(position));

        popup.show(anchor);
        assertTrue(popup.popupWindow.isShowing());
        assertEquals(3, popup.listView.getAdapter().getCount());
        View row = popup.listView.getAdapter().getView(2, null, popup.listView);
        assertEquals("plant", ((TextView) row).getText().toString());

        popup.listView.performItemClick(row, 2, 2);
        assertEquals(List.of(2), picked);
        popup.dismiss();
        assertFalse(popup.popupWindow.isShowing());
    }
}
