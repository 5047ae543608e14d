/*
 * Records heap usage into a crash store and, for an OutOfMemoryError with enough free space on the
 * data partition, writes an hprof heap dump to a file the store supplies and sets a STACK filter
 * strategy. collect does the work, using formatByteSize for the stored values and
 * getAvailableStorage for the space check.
 */
package app.crash.collect;

import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import java.io.IOException;

import org.zalronor.crash.BaseCollector;
import org.zalronor.crash.HeraStore;
import app.core.StringTable;

public class MemoryInfoCollector extends BaseCollector {
    @Override
    public void collect(HeraStore heraStore, Thread t, Throwable e) {
        Runtime runtime = Runtime.getRuntime();
        // Used heap is what the VM has reserved minus what is still free inside it; maxMemory is
        // the ceiling the heap may grow to, not its current size.
        long usedMemorySize = runtime.totalMemory() - runtime.freeMemory();
        long totalMemorySize = runtime.maxMemory();
        heraStore.getMemoryStore().putValue(StringTable.resolve(""), formatByteSize(usedMemorySize));
        heraStore.getMemoryStore().putValue(StringTable.resolve(""), formatByteSize(totalMemorySize));

        try {
            // Free space is read for every throwable, before the type check, and only IOException
            // is caught, so any other exception thrown here leaves collect.
            long availableStorage = getAvailableStorage();
            // The margin is 104,857,600 bytes on top of used heap: with 200 MiB of heap in use,
            // more than 300 MiB must be free.
            boolean isOomeCrash = e instanceof OutOfMemoryError && availableStorage > usedMemorySize + 100 * 1024 * 1024; // 可用磁盘大于 100M
            if (isOomeCrash) { // 只针对 OOME 主动抓取 hprof，并设置过滤策略
                String hproFilePath = heraStore.getFileStore().putByFile(StringTable.resolve("")).getAbsolutePath();
                // If the dump throws IOException, the filter strategy below is not set.
                Debug.dumpHprofData(hproFilePath);
                // 设置 OOME 过滤策略
                heraStore.setFilterStrategy(StringTable.resolve(""), HeraStore.FilterStrategy.STACK);
            }
        } catch (IOException e1) {
            // ignore
        }
    }

    /**
     * Integer division by 1024, at most twice, truncates: 3,500,000 becomes 3417 and then 3 with
     * the second unit. Values under 1024, negatives included, get no unit.
     */
    public static String formatByteSize(long value) {
        String unit = null;
        if (value >= 1024) {
            unit = StringTable.resolve("");
            value /= 1024;

            if (value >= 1024) {
                unit = StringTable.resolve("");
                value /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(value));

        if (unit != null) {
            resultBuffer.append(unit);
        }
        return resultBuffer.toString();
    }

    public static boolean isEmptyUnit(String unit) {
        return StringTable.resolve("").equals(unit);
    }

    public static long getAvailableStorage() {
        // Counts the bytes free to the app on the partition holding the data directory; the long
        // getters exist only from API 18, so older releases use the int ones.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize, availableStorage;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            availableStorage = statFs.getAvailableBlocksLong() * blockSize;
        } else {
            blockSize = statFs.getBlockSize();
            availableStorage = statFs.getAvailableBlocks() * blockSize;
        }
        return availableStorage;
    }
}
