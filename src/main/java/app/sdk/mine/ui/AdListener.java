package app.sdk.mine.ui;

/**
 * Callback base class; every method is a no-op unless overridden.
 * As the ad listener: load() loaded, reset() load failed, show() shown, destroy() show failed,
 * resume() clicked, refresh() rewarded, close() closed / nothing to show, track(ecpm, rit) finished.
 */
public class AdListener {

    public void load() {
    }

    public void init() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void show() {
    }

    public void reset() {
    }

    public void close() {
    }

    public void destroy() {
    }

    public void refresh() {
    }

    public void track(String event, String param) {
    }
}
