package org.crashrecovery.service;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.Callable;

import app.core.StringTable;
import app.crash.CrashHandler;
import app.crash.dialog.CrashInfo;
import tasks.BackgroundTask;

/** Opened with a new report when the app logs crashes: uploads the waiting reports and closes. */
public class CrashUploadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashInfo info = getIntent().getParcelableExtra(StringTable.resolve(""));
        if (info != null && info.extra != null && CrashHandler.instance != null) {
            BackgroundTask.submit(new Callable<Void>() {
                @Override
                public Void call() {
                    CrashHandler.getReporter(CrashHandler.instance).uploadPending();
                    return null;
                }
            });
        }
        finish();
    }
}
