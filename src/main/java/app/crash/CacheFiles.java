package app.crash;

import android.content.Context;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import hera.util.FileUtils;

/**
 * The crash pipeline's directories: reports being built and waiting for upload ({@link #getDirectory(Context)}),
 * each with its serialised store beside it, and the raw logs kept after a crash ({@link #getDirectory(Context, boolean)}).
 */
public final class CacheFiles {
    public static final String SERIAL_SUFFIX = ".ser";
    private static final AtomicInteger sequence = new AtomicInteger();

    public static File getDirectory(Context context) {
        return getDirectory(context, false);
    }

    public static File getDirectory(Context context, boolean logs) {
        File dir = new File(new File(context.getFilesDir(), "crash"), logs ? "logs" : "reports");
        dir.mkdirs();
        return dir;
    }

    /** A new report directory, named {@code <sequence>_<seconds>}. */
    public static File newReportDirectory(Context context) {
        long seconds = System.currentTimeMillis() / 1000;
        return new File(getDirectory(context), sequence.incrementAndGet() + "_" + seconds);
    }

    /** The file the last report of {@link #newReportDirectory} is serialised into. */
    public static File newSerialFile(Context context) {
        long seconds = System.currentTimeMillis() / 1000;
        return new File(getDirectory(context), sequence.get() + "_" + seconds + SERIAL_SUFFIX);
    }

    public static void prepare(Context context) {
        getDirectory(context);
        getDirectory(context, true);
    }

    /** Drops the raw logs of an earlier version. */
    public static void flush(Context context) {
        File[] files = getDirectory(context, true).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                FileUtils.delete(file);
            } catch (Throwable ignored) {
            }
        }
    }
}
