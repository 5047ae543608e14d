package app.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.util.ProcessPrefs;
import app.delay.DelayRecord;

@RunWith(RobolectricTestRunner.class)
public class DelayRulesTest {
    static final long MINUTE = 60 * 1000L;

    // The validator crosses the Bundle as a Parcelable and still answers with the report's time windows.
    static DelayRecord carried() {
        Parcel parcel = Parcel.obtain();
        DelayRecord.of(new DefaultDelayValidator()).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        DelayRecord record = DelayRecord.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return record;
    }

    @Test
    public void reportsWaitTwoHoursOrFiveMinutesAfterAFailure() {
        DelayRecord delay = carried();
        assertFalse(delay.isOutOfRange(119 * MINUTE, 0, 1));
        assertTrue(delay.isOutOfRange(121 * MINUTE, 0, 1));
        assertTrue(delay.isOutOfRange(6 * MINUTE, 1, 1));
        assertTrue(delay.isOutOfRange(-1, 0, 0));
    }

    @Test
    public void restrictedEventsFollowTheDispatchMode() {
        ProcessPrefs.setInt("alex_event_level", 1);
        DelayRecord delay = carried();
        assertTrue(delay.isOutOfRange(0, 0, 0));
        assertTrue(delay.isOutOfRange(6 * MINUTE, 0, 1));
        assertFalse(delay.isOutOfRange(14 * MINUTE, 0, 2));
        assertTrue(delay.isOutOfRange(16 * MINUTE, 0, 2));
        assertTrue(delay.isOutOfRange(6 * MINUTE, 1, 2));
        assertFalse(delay.isOutOfRange(119 * MINUTE, 0, 3));
    }
}
