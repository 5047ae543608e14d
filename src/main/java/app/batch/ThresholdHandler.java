/*
 * Delays a report by five seconds on its own handler thread. scheduleThreshold packs a
 * DelayRecord, built from a DefaultDelayValidator, together with a level into message 7, replacing
 * any earlier unsent one. The handler then passes that bundle to ReportSender along with this
 * task. Nothing is scheduled unless AlexThreshold.ENABLE_ALEX is enabled, and nothing is sent
 * unless the engine's isForced() returns true when the message arrives.
 */
package app.batch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;

import org.alex.analytics.AlexThreshold;

import app.delay.DelayRecord;
import app.executor2.AnalyticsEngine;
import app.report.DefaultDelayValidator;
import app.report.DelayValidator;
import app.report.ReportSender;
import app.core.StringTable;

/**
 * 阈值决策逻辑，延时后触发上报
 */

public class ThresholdHandler extends BatchTask {
    public Handler handler;

    public ThresholdHandler() {
        ShadowHandlerThread thread = new ShadowHandlerThread(StringTable.resolve(""), StringTable.resolve(""));
        ShadowThread.setThreadName(thread, StringTable.resolve(""));
        thread.start();
        initHandler(thread.getLooper());
    }

    public static ThresholdHandler create() {
        return new ThresholdHandler();
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getPath() {
        // Returns null; this task has no storage path, and its thread is named from the string
        // table rather than from getName().
        return null;
    }

    public final DelayValidator createValidator() {
        return new DefaultDelayValidator();
    }

    @Override
    public String getName() {
        return null;
    }

    public final void initHandler(Looper looper) {
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                // The flag is checked when the message is handled, not when it is scheduled, so a
                // message whose flag is false five seconds later is dropped.
                if (!AnalyticsEngine.getInstance().isForced()) return;
                switch (msg.what) {
                    case 7:
                        ReportSender sender = new ReportSender();
                        sender.send(msg.getData(), ThresholdHandler.this);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public final void scheduleThreshold(int level) {
        if (!AlexThreshold.ENABLE_ALEX.isEnable()) return;
        // Removing any earlier message 7 means repeated calls within five seconds send only the
        // last level.
        handler.removeMessages(7);

        DelayRecord delay = DelayRecord.of(createValidator());
        Bundle bundle = new Bundle();
        bundle.putParcelable(StringTable.resolve(""), delay);
        bundle.putInt(StringTable.resolve(""), level);

        Message msg = handler.obtainMessage();
        msg.what = 7;
        msg.setData(bundle);
        handler.sendMessageDelayed(msg, 5000);
    }
}
