package app.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import app.home.support.IdValues;
import app.home.support.LayoutValues;
import app.ui.dialog.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class DistanceActivityTest {

    /** The hidden permission names are empty strings, which the permission request refuses: the screen can not open. */
    @Test(expected = IllegalArgumentException.class)
    public void openingAsTheCodeStandsFailsOnTheEmptyPermissionNames() {
        Robolectric.buildActivity(DistanceActivity.class).setup();
    }

    private static DistanceActivity screen() {
        DistanceActivity distance = Robolectric.buildActivity(DistanceActivity.class).get();
        distance.setContentView(LayoutValues.activityDistance);
        distance.initView();
        distance.initEvent();
        distance.refreshEyeHeight();
        return distance;
    }

    private static void pitch(DistanceActivity distance, float degrees) {
        distance.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
                .setValues(new float[]{0f, -degrees, 0f}).build());
    }

    @Test
    public void firstTapGivesTheDistanceSecondTheHeightAndOpensTheData() {
        DistanceActivity distance = screen();
        pitch(distance, 60f);
        distance.findViewById(IdValues.measureBtn).performClick();
        // distance = eye height (150 cm) * tan(pitch)
        assertEquals(150 * Math.tan(Math.toRadians(60)), distance.distance, 0.01);
        assertEquals(1, distance.measureState);

        pitch(distance, 120f);
        distance.findViewById(IdValues.measureBtn).performClick();
        assertEquals(0, distance.measureState);
        Intent data = shadowOf(distance).getNextStartedActivity();
        assertEquals(DistanceDataActivity.class.getName(), data.getComponent().getClassName());

        DistanceDataActivity shown = Robolectric.buildActivity(DistanceDataActivity.class, data).setup().get();
        shown.findViewById(IdValues.bottomBtn).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void eyeHeightDialogRefusesAnEmptyOrOutOfRangeValueAndSavesANumber() {
        DistanceActivity distance = screen();
        distance.findViewById(IdValues.heightNum).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(IdValues.inputField);
        assertEquals("150", field.getText().toString());

        field.setText("");
        dialog.findViewById(IdValues.inputSave).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(dialog.isShowing());

        field.setText("99999999999");
        dialog.findViewById(IdValues.inputSave).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(150, PrefUtil.get(distance, "", 150));

        field.setText("170");
        dialog.findViewById(IdValues.inputSave).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(170, PrefUtil.get(distance, "", 150));
        assertEquals(170, DistanceActivity.eyeHeight);
        assertEquals("170", ((TextView) distance.findViewById(IdValues.heightNum)).getText().toString());

        distance.findViewById(IdValues.helpBtn).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        help.findViewById(IdValues.confirmOk).performClick();
        assertFalse(help.isShowing());
    }
}
