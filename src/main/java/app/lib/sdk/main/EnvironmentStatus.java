package app.lib.sdk.main;

/** The running environment as the home screen reports it: network, virtual/cloned environment, hooks. */
public interface EnvironmentStatus {
    boolean isOffline();

    boolean isVirtualEnvironment();

    boolean isHooked();

    boolean isDuplicateInstall();
}
