package app.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldeza.bridge.paster.PasteManager;

import java.util.Observable;

import app.common.module.service.ServiceLocator;
import app.sdk.mine.observer.AgreementState;

/**
 * The agreement state: whether the user accepted the privacy agreement. Observers hear 0 (base init) and then 1
 * (business init) when the user accepts it.
 */
public final class AgreementModule extends Observable implements AgreementState {
    public SharedPreferences prefs;

    @Override
    public void init(Context context) {
        prefs = context.getSharedPreferences("agreement", Context.MODE_PRIVATE);
        ServiceLocator.register(AgreementState.class.getName(), this);
    }

    public final void accept() {
        prefs.edit().putBoolean("accepted", true).apply();
        setChanged();
        notifyObservers(0);
        setChanged();
        notifyObservers(1);
    }

    @Override
    public boolean isEnabled() {
        return prefs.getBoolean("accepted", false);
    }

    // The agreement is accepted in one step, never as a base-only (legacy) agreement.
    @Override
    public boolean isLegacy() {
        return false;
    }

    @Override
    public boolean isReady() {
        return isEnabled();
    }

    @Override
    public boolean isActive() {
        return isEnabled();
    }

    @Override
    public boolean isVisible() {
        return !isEnabled();
    }

    @Override
    public boolean isConnected() {
        return countObservers() > 0;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public Class<?> getTargetClass() {
        return PasteManager.INSTANCE.getHomeActClass();
    }
}
