/*
 * Keeps named counters in a process-wide Properties and stores them in a private file whose name
 * starts with the process name. load reads that file once and creates the Handler on the given
 * looper. increment and flushScheduled only post messages to that handler and do nothing before
 * load has run. handleMessage runs on the looper thread, so after load every change to counters
 * happens there. Each increment schedules a write, and a report message sends each positive
 * counter as an event, clears the counters and then writes the emptied store.
 */
package app.analytics.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import app.core.util.UploadStats;
import app.base.core.analytics.IoUtils;
import app.config.store.ProcessNames;
import app.core.StringTable;

public class StatsCounter implements Handler.Callback {
    /**
     * Counted keys are a resolved prefix plus the caller's name, with values stored as decimal
     * strings.
     */
    public static final Properties counters = new Properties();
    /**
     * Set before the file is opened, so a failed read is not tried again.
     */
    public static boolean fileLoaded = false;
    public static Handler handler = null;
    /**
     * Includes the process name, so each process reads and writes its own file.
     */
    public static final String storeFileName = ProcessNames.getProcessName() + StringTable.resolve("");
    public final Context context;
    /**
     * Counts increments since the last successful store; it is used only on the handler thread.
     */
    public int pendingWrites;

    public StatsCounter(Context context) {
        this.context = context;
    }

    public static void flushScheduled() {
        if (handler == null) {
            return;
        }
        // Removing first means each call within 3000 ms pushes the report back, so one report runs
        // about 3 s after the last call.
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 3000L);
    }

    public static void load(Context context, Looper looper) {
        if (fileLoaded) {
            return;
        }
        FileInputStream inputStream = null;
        fileLoaded = true;
        handler = new Handler(looper, new StatsCounter(context));
        try {
            // A missing file makes openFileInput throw FileNotFoundException, an IOException that
            // is caught and ignored, leaving counters empty.
            inputStream = context.openFileInput(storeFileName);
            if (inputStream != null) {
                counters.load(inputStream);
            } else {
                EventDispatcher.sendEvent(22);
            }
        } catch (IOException ioException) {
        } catch (IllegalArgumentException e) {
            // Drop a corrupt store file
            if (e.getMessage() != null && e.getMessage().contains(StringTable.resolve(""))) {
                context.deleteFile(storeFileName);
                EventDispatcher.sendEvent(21);
            }
        } finally {
            if (inputStream != null) {
                IoUtils.closeQuietly(inputStream);
            }
        }
    }

    public static void increment(String key) {
        if (handler == null) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(1, key));
    }

    // 1: increment a counter, 2: persist the counters, 3: report and clear them
    @Override
    public boolean handleMessage(Message msg) {
        int value;
        FileOutputStream outputStream = null;
        switch (msg.what) {
            case 1:
                String keyProperty = (String) msg.obj;
                String key = StringTable.resolve("") + keyProperty;
                try {
                    // A missing value, or one that does not parse as an int, counts as 0, so the
                    // counter restarts at 1.
                    value = Integer.parseInt(counters.getProperty(key, StringTable.resolve("")));
                } catch (NumberFormatException e) {
                    value = 0;
                }
                counters.setProperty(key, String.valueOf(value + 1));
                this.pendingWrites++;
                handler.removeMessages(2);
                // Write soon after a burst of changes, otherwise after a delay
                if (this.pendingWrites < 10) {
                    handler.sendEmptyMessageDelayed(2, 3000L);
                    break;
                } else {
                    handler.sendMessageAtFrontOfQueue(handler.obtainMessage(2));
                    break;
                }
            case 2:
                try {
                    // MODE_PRIVATE replaces the whole file with the current counters. A failed
                    // store leaves pendingWrites unchanged.
                    outputStream = this.context.openFileOutput(storeFileName, Context.MODE_PRIVATE);
                    if (outputStream != null) {
                        counters.store(outputStream, null);
                        this.pendingWrites = 0;
                    }
                    if (outputStream != null) {
                        IoUtils.closeQuietly(outputStream);
                        break;
                    }
                } catch (AssertionError assertionError) {
                    if (outputStream != null) {
                        IoUtils.closeQuietly(outputStream);
                        break;
                    }
                } catch (Exception exception) {
                    if (outputStream != null) {
                        IoUtils.closeQuietly(outputStream);
                        break;
                    }
                } catch (Throwable th) {
                    if (outputStream != null) {
                        IoUtils.closeQuietly(outputStream);
                    }
                    throw th;
                }
                break;
            case 3:
                Enumeration<Object> keys = counters.keys();
                while (keys.hasMoreElements()) {
                    String storedKey = (String) keys.nextElement();
                    // Only keys with the prefix are reported, and the prefix is stripped to give
                    // the event's name.
                    if (storedKey.startsWith(StringTable.resolve(""))) {
                        String key2 = storedKey.substring(StringTable.resolve("").length());
                        String valStr = counters.getProperty(storedKey, StringTable.resolve(""));
                        int value2 = 0;
                        try {
                            value2 = Integer.parseInt(valStr);
                        } catch (NumberFormatException e2) {
                        }
                        // Zero and unparseable values send no event.
                        if (value2 > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString(StringTable.resolve(""), key2);
                            bundle.putInt(StringTable.resolve(""), value2);
                            try {
                                Thread.sleep(1L);
                            } catch (InterruptedException e3) {
                            }
                            EventDispatcher.getChannel().sendEvent(67297397, bundle);
                        }
                    }
                }
                UploadStats.saveTimestamp(System.currentTimeMillis());
                // Clears every key, prefixed or not, and then a queued write stores the empty set,
                // so reported counts are not sent again after a restart.
                counters.clear();
                handler.sendEmptyMessage(2);
                break;
        }
        return false;
    }
}
