package app.sdk.mine.observer;

import java.util.Observer;

import app.sdk.mine.base.Bootstrap;

public interface ModuleContract extends Bootstrap {

    boolean isReady();

    boolean isActive();

    boolean isVisible();

    boolean isEnabled();

    boolean isConnected();

    boolean isSupported();

    Class<?> getTargetClass();

    void addObserver(final Observer observer);

    boolean isLegacy();
}
