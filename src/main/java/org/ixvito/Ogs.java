/*
 * Exposes a service that leaves all start handling to a StickyServiceStart built around this
 * instance; binding returns an empty LocalBinder.
 */
package org.ixvito;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import servicehost.core.start.StickyServiceStart;

public class Ogs extends Service {

    public final StickyServiceStart delegate;

    public Ogs() {
        delegate = new StickyServiceStart(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Whatever the delegate returns becomes the restart mode the system applies.
        return delegate.handleStart(intent, flags, startId);
    }

    public static class LocalBinder extends Binder {
    }
}
