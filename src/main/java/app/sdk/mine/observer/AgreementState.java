/*
 * Declares an AppModule exposing seven boolean status checks, a target class and registration of a
 * java.util.Observer.
 */
package app.sdk.mine.observer;

import java.util.Observer;

import app.sdk.mine.base.AppModule;

public interface AgreementState extends AppModule {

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
