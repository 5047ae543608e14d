/*
 * Records free and total space of the data directory and of external storage as short size strings
 * in the crash store's memory values. Each size helper runs `StatFs` on a directory and multiplies
 * the block size by either the total or the available block count. It uses the long getters on API
 * 18 and above and the int getters below that, then formats the product with `formatSize`. The
 * external helpers first check the storage state and return null when it does not match the
 * `StringTable` value.
 */
package app.crash.collect;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import app.core.StringTable;
import org.zalronor.crash.BaseCollector;
import org.zalronor.crash.HeraStore;

public class StorageInfoCollector extends BaseCollector {


    public static boolean isExternalStorageMounted(){
        String state = Environment.getExternalStorageState();
        // Compares against the `StringTable` state string; `equals` is called on the returned
        // state, not on the constant.
        return state.equals(StringTable.resolve(""));
    }

    public static String externalTotalSize(){
        if (!isExternalStorageMounted()){
            return null;
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(path.getPath());
        // The long getters exist only from API 18; the int getters serve older devices.
        long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockSizeLong() : statFs.getBlockSize();
        long totalBlocks = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockCountLong() : statFs.getBlockCount();
        return formatSize(totalBlocks * blockSize);
    }


    /**
     * Uses available blocks rather than all blocks, so the result reflects the free space on the
     * data partition.
     */
    public static String internalAvailableSize(){
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat.getBlockSizeLong() : stat.getBlockSize();
        long availableBlocks = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat.getAvailableBlocksLong() : stat.getAvailableBlocks();
        return formatSize(availableBlocks * blockSize);
    }

    public static String externalAvailableSize(){
        if (!isExternalStorageMounted()){
            return null;
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(path.getPath());
        long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockSizeLong() : statFs.getBlockSize();
        long availableBlocks = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getAvailableBlocksLong() : statFs.getAvailableBlocks();
        return formatSize(availableBlocks * blockSize);
    }

    public static String internalTotalSize(){
        File path = Environment.getDataDirectory();
        StatFs statFs = new StatFs(path.getPath());
        long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockSizeLong() : statFs.getBlockSize();
        long totalBlocks = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockCountLong() : statFs.getBlockCount();
        return formatSize(totalBlocks * blockSize);
    }


    /**
     * Divides by 1024 at most twice, using integer division that truncates. For example, 512 stays
     * "512" with no suffix, 2048 gives "2" plus the first suffix, and 5,000,000 gives 4882 and
     * then "4" plus the second suffix. Sizes beyond that are still shown with the second suffix.
     */
    @SuppressWarnings("NumericOverflow")
    public static String formatSize(long size) {
        String suffix = null;
        if (size >= 1024) {
            suffix = StringTable.resolve("");
            size /= 1024;
            if (size >= 1024) {
                suffix = StringTable.resolve("");
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }


    /**
     * The thread and throwable are not used; the external values are stored as null when external
     * storage is not mounted.
     */
    @Override
    public void collect(HeraStore store, Thread thread, Throwable throwable) {
        HeraStore.MemoryStore memoryStore = store.getMemoryStore();
        memoryStore.putValue(StringTable.resolve(""), internalAvailableSize());
        memoryStore.putValue(StringTable.resolve(""),internalTotalSize());
        memoryStore.putValue(StringTable.resolve(""),externalAvailableSize());
        memoryStore.putValue(StringTable.resolve(""),externalTotalSize());
    }
}
