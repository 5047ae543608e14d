package stub.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutActivitiesTest {
    @Test
    public void eachShowsTheLayoutItsNumberNames() throws Exception {
        for (int layout = 2131493172; layout <= 2131493196; layout++) {
            Class<? extends Activity> screen = Class.forName("stub.activities.Layout" + layout + "Activity").asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            ViewGroup root = (ViewGroup) content.getChildAt(0);
            assertEquals(String.valueOf(layout), ((TextView) root.getChildAt(0)).getText().toString());
        }
    }
}
