package org.crashrecovery.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.Callable;

import app.core.StringTable;
import app.crash.CrashHandler;
import app.crash.dialog.CrashInfo;
import tasks.BackgroundTask;

/** Started with a new report: uploads the waiting reports, then stops. */
public class CrashRecoveryService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        CrashInfo info = intent == null ? null : intent.<CrashInfo>getParcelableExtra(StringTable.resolve(""));
        if (info == null || info.extra == null || CrashHandler.instance == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        BackgroundTask.submit(new Callable<Void>() {
            @Override
            public Void call() {
                CrashHandler.getReporter(CrashHandler.instance).uploadPending();
                stopSelf(startId);
                return null;
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
