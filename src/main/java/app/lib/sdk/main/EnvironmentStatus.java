package app.lib.sdk.main;

/** The running environment as the home screen reports it: network, virtual/cloned environment, hooks. */
public interface WebPage {
    boolean isOffline();

    boolean check();

    boolean isEnabled();

    boolean isReady();
}
