package app.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.time.Duration;

import core.DecibelLevel;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordActivityTest.LoudRecorder.class)
public class RecordActivityTest {

    /** A microphone that hears a steady 1000 (60 dB). */
    @Implements(MediaRecorder.class)
    public static class LoudRecorder extends ShadowMediaRecorder {
        @Implementation
        protected int getMaxAmplitude() {
            return 1000;
        }
    }

    @Before
    public void quiet() {
        DecibelLevel.lastDecibel = 0f;
        // frames (the needle's animation) only run as the clock moves
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void decibelMeterRecordsAndMovesTowardTheLevelEvery100ms() {
        RecordActivity meter = Robolectric.buildActivity(RecordActivity.class).setup().get();
        ShadowMediaRecorder recorder = shadowOf(meter.recorder.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(meter.getCacheDir() + "/temp.amr", recorder.getOutputPath());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // a fifth of the way from 0 to 60 dB
        assertEquals("12", meter.currentLabel.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("22", meter.currentLabel.getText().toString());
        assertEquals("22", meter.maxLabel.getText().toString());
        assertEquals("17", meter.averageLabel.getText().toString());
        // 21.6 dB of 120 on a -90..90 dial
        assertEquals(180f * 21 / 120 - 90f, meter.currentAngle, 0.001f);
    }

    @Test
    public void needlePointsLeftAtZeroAndRightAtTheTopOfTheScale() {
        RecordActivity meter = Robolectric.buildActivity(RecordActivity.class).setup().get();
        meter.setNeedleAngle(0);
        assertEquals(-90f, meter.currentAngle, 0.001f);
        meter.setNeedleAngle(150);
        assertEquals(90f, meter.currentAngle, 0.001f);
    }

    @Test
    public void leavingTheMeterStopsTheRecorderAndDeletesTheFile() throws Exception {
        RecordActivity meter = Robolectric.buildActivity(RecordActivity.class).setup().pause().get();
        assertEquals(null, meter.recorder.mediaRecorder);
        assertEquals(null, meter.recorder.outputFile);
    }
}
