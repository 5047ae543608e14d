package app.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionViewActivityTest {
    private RecyclerView openList() {
        PermissionViewActivity activity = Robolectric.buildActivity(PermissionViewActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.permission_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void listShowsTheHeldPermissionsAndATapOpensTheSettingsOfTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(1, openList().getAdapter().getItemCount());

        Shadows.shadowOf(app).grantPermissions("");
        RecyclerView list = openList();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.permission_title_a),
                ((TextView) list.getChildAt(0).findViewById(R.id.permission_item_title)).getText().toString());

        list.getChildAt(1).performClick();
        Intent settings = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName(), settings.getData().getSchemeSpecificPart());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
