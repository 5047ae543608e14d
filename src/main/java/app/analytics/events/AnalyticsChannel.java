package app.analytics.events;

import android.os.Bundle;

import org.alex.analytics.Alex;

import app.core.StringTable;
import tracking.sdk.events.internal.client.sdk.AlexChannel;

public final class AnalyticsChannel {

    public static final AnalyticsChannel INSTANCE = new AnalyticsChannel();

    public static final AlexChannel alex = Alex.channel(StringTable.resolve(""));

    public final void track(int event, Bundle data) {
        alex.track(event, data);
    }
}
