package app.sdk.core.ads.config;

import app.sdk.mine.ui.AppInfo;

/** What an ad host is set up with: the listener that hears how its ad goes. */
public class AdConfig {
    public AppInfo listener;

    public final AppInfo getListener() {
        return listener;
    }
}
