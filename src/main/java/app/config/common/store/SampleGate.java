package app.config.common.store;

import android.content.Context;

import app.config.store.PercentageSampler;

/** Sampling gate: open for the given percentage of installs. */
public class SampleGate {
    public static boolean isEnabled(Context context, int percent) {
        return PercentageSampler.isInPercent(context, percent);
    }
}
