package app.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import alex.exceptions.InvalidParamException;
import app.analytics.lifecycle.AppReporter;
import app.analytics.lifecycle.ReflectiveChannel;
import app.core.util.ProcessPrefs;

@RunWith(RobolectricTestRunner.class)
public class EventChecksTest {
    static String text(int length) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++) s.append('a');
        return s.toString();
    }

    @Test
    public void evenOrNonPositiveCodesAndOversizedBundlesAreRejected() {
        assertFalse(EventFilter.filterBundle(84019830, new Bundle()));
        assertFalse(EventFilter.filterBundle(-1, null));
        Bundle big = new Bundle();
        for (int i = 0; i < 61; i++) big.putInt("k" + i, i);
        assertFalse(EventFilter.filterBundle(84019829, big));
        Bundle array = new Bundle();
        array.putIntArray("k", new int[] {1});
        assertFalse(EventFilter.filterBundle(84019829, array));
    }

    @Test
    public void longStringsAreCutToFiftyCharactersAndTheirLengthSpecialEventsAllowTenKilo() {
        Bundle bundle = new Bundle();
        bundle.putString("k", text(2000));
        assertTrue(EventFilter.filterBundle(84019829, bundle));
        assertEquals(text(50) + 2000, bundle.getString("k"));
        Bundle special = new Bundle();
        special.putString("k", text(2000));
        assertTrue(EventFilter.filterBundle(84047221, special));
        assertEquals(2000, special.getString("k").length());
    }

    @Test
    public void theEventLevelDecidesWhichEventsMayLeave() {
        assertTrue(EventFilter.filterBundle(84020853, null));
        ProcessPrefs.setInt("alex_event_level", 1);
        assertTrue(EventFilter.filterBundle(84019829, null));
        assertFalse(EventFilter.filterBundle(84020853, null));
        ProcessPrefs.setInt("alex_event_level", 2);
        assertFalse(EventFilter.filterBundle(84019829, null));
    }

    @Test
    public void keysLongerThanSixtyAreRefused() {
        assertTrue(EventValueChecks.putValueIfValid("1", 1, text(60), 1, new Bundle(), false));
        try {
            EventValueChecks.putValueIfValid("1", 1, text(61), 1, new Bundle(), false);
            fail();
        } catch (InvalidParamException expected) {
        }
    }

    @Test
    public void theReporterMustHaveANameAndAnIdThatDiffer() throws Exception {
        ReflectiveChannel reporter = new ReflectiveChannel(AppReporter.class.getName());
        assertFalse(EventFilter.rejectIdenticalPair(reporter));
        ReflectiveChannel blank = new ReflectiveChannel(Blank.class.getName());
        assertTrue(EventFilter.rejectIdenticalPair(blank));
        try {
            EventFilter.rejectIdenticalPair(new ReflectiveChannel(Same.class.getName()));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    public static class Blank extends AppReporter {
        @Override
        public String getAccountId() {
            return "";
        }
    }

    public static class Same extends AppReporter {
        @Override
        public String getAccountId() {
            return getAppName();
        }
    }
}
