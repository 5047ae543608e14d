package app.executor2;

import android.os.Bundle;

import app.batch.ThresholdHandler;
import app.core.StringTable;

/** Takes the SDK's command bundles (session and screen state codes) and schedules the threshold report with the code. */
public class Batcher {
    public ThresholdHandler thresholds;

    public synchronized void dispatch(Bundle bundle) {
        if (thresholds == null) {
            thresholds = ThresholdHandler.create();
        }
        thresholds.scheduleThreshold(bundle.getInt(StringTable.resolve("")));
    }
}
