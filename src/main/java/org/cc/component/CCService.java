/*
 * Runs as an Android service that hands a string array from a start intent to
 * CloudManager.updateKeys, but only when the intent carries one fixed action and the array extra
 * is present. Launcher.start lets other code start it by pointing any intent at this class through
 * the application context.
 */
package org.cc.component;

import kotlin.jvm.internal.Intrinsics;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Arrays;


import app.cloud.sdk.broadcast.CloudManager;

import app.config.core.AppContext;

public final class CCService extends Service {
    /**
     * Shared Launcher; its byte constructor only delegates to the no-argument one.
     */
    public static final Launcher launcher = new Launcher((byte) 0);

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Intrinsics.areEqual accepts a null action, so intents without an action skip the update.
        if (intent != null && Intrinsics.areEqual("raRMDFOXQJuXu", intent.getAction())) {
            String[] stringArrayExtra = intent.getStringArrayExtra("c_e_d");
            if (stringArrayExtra != null) {
                CloudManager.INSTANCE.updateKeys(Arrays.copyOf(stringArrayExtra, stringArrayExtra.length));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static final class Launcher {
        public Launcher() {
        }

        public Launcher(byte b) {
            this();
        }

        // Starts this service with the given intent; failures are ignored.
        public static void start(Intent intent) {
            Context context = AppContext.getContext();
            // setClass replaces any component already on the intent, so it always targets this
            // service.
            intent.setClass(context, CCService.class);
            try {
                context.startService(intent);
            } catch (Exception unused) {
            }
        }
    }
}
