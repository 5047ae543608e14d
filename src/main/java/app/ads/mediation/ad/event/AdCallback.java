package app.ads.mediation.ad.event;

import app.sdk.core.ads.config.AdConfig;
import app.sdk.mine.ui.AdListener;

/** An ad host's callback: hands its events on to the caller's listener (loaded: load(), rewarded: refresh()). */
public final class AdCallback extends AdConfig {

    public final void setListener(AdListener listener) {
        this.listener = listener;
    }

    public final void onReward() {
        if (listener != null) listener.refresh();
    }

    public final void onLoaded() {
        if (listener != null) listener.load();
    }
}
