package app.analytics.events;

import android.os.Bundle;

import org.alex.analytics.Alex;

import app.core.StringTable;
import tracking.sdk.events.internal.client.sdk.AppInfoAlex;

public final class AppInfo {

    public static final AppInfo INSTANCE = new AppInfo();

    public static final AppInfoAlex alex = Alex.channel(StringTable.resolve(""));

    public final void track(int event, Bundle data) {
        alex.track(event, data);
    }
}
