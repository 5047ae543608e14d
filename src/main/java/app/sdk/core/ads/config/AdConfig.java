package app.sdk.core.ads.config;

import app.sdk.mine.ui.AdListener;

/** What an ad host is set up with: the listener that hears how its ad goes. */
public class AdConfig {
    public AdListener listener;

    public final AdListener getListener() {
        return listener;
    }
}
