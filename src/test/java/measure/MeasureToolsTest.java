package measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;

import app.crop.R;
import app.crop.RecordActivity;
import template_toolsbox.ToolsBoxFragment;

@RunWith(RobolectricTestRunner.class)
public class MeasureToolsTest {
    private SensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void addAccelerometer() {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
    }

    /** Each button of the tools box starts its tool, and the tool's screen comes up. */
    @Test
    public void toolsBoxButtonsOpenTheirTools() {
        ShadowChoreographer.setPaused(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ToolsBoxFragment()).commitNow();
        int[] buttons = {R.id.toolSpirit, R.id.toolProtractor, R.id.toolRuler, R.id.toolGuaHua, R.id.toolDecibel, R.id.toolHelp};
        Class<?>[] tools = {SpiritActivity.class, ProtractorActivity.class, RulerActivity.class, GuaHuaActivity.class,
                RecordActivity.class, SmartMeasureHelpActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            host.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(tools[i].getName(), started.getComponent().getClassName());
            Activity tool = Robolectric.buildActivity((Class<? extends Activity>) tools[i], started).setup().get();
            assertTrue(tool.findViewById(android.R.id.content).isShown());
        }
    }

    private void tilt(float x, float y, float z) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{x, y, z}).build());
    }

    @Test
    public void spiritLevelGivesTheTiltOfBothAxesAndMovesTheBubbleUp() {
        SpiritActivity spirit = Robolectric.buildActivity(SpiritActivity.class).setup().get();
        tilt(0f, 1f, 1f);
        assertEquals("X 0.0° Y 45.0°", spirit.angleText.getText().toString());
        assertTrue(spirit.bubble.getTranslationY() < 0f);
        assertEquals(0f, spirit.bubble.getTranslationX(), 0.001f);
    }

    @Test
    public void hangingPictureLineStaysLevelWhenThePhoneTurns() {
        GuaHuaActivity guaHua = Robolectric.buildActivity(GuaHuaActivity.class).setup().get();
        tilt(-1f, 1f, 0f);
        assertEquals(-45f, guaHua.levelLine.getRotation(), 0.01f);
        assertEquals("45.0°", guaHua.angleText.getText().toString());
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void protractorArmFollowsTheFinger() {
        ProtractorActivity protractor = Robolectric.buildActivity(ProtractorActivity.class).setup().get();
        View dial = protractor.dialView;
        touch(dial, dial.getWidth() / 2f - 100f, dial.getHeight() - 100f);
        assertEquals("135.0°", protractor.angleText.getText().toString());
        touch(dial, dial.getWidth() / 2f + 50f, dial.getHeight() + 20f);
        assertEquals("0.0°", protractor.angleText.getText().toString());
    }

    @Test
    public void rulerMeasuresFromTheLeftEdgeInRealCentimetres() {
        RulerActivity ruler = Robolectric.buildActivity(RulerActivity.class).setup().get();
        float xdpi = ruler.getResources().getDisplayMetrics().xdpi;
        touch(ruler.rulerView, 5f * xdpi / 2.54f, 10f);
        assertEquals("5.0 cm", ((TextView) ruler.findViewById(R.id.toolValue)).getText().toString());
    }
}
