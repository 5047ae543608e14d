/*
 * Attaches one file, at a path from StringTable, to the crash store's memory store under a
 * resolved key; any failure is swallowed so crash collection goes on.
 */
package app.crash.collect;

import java.io.File;

import app.core.StringTable;
import org.zalronor.crash.BaseCollector;
import org.zalronor.crash.HeraStore;

/**
 * crash 数据的文件收集器
 */
public class FileCollector extends BaseCollector {
    @Override
    public void collect(HeraStore heraStore, Thread thread, Throwable throwable) {
        File file = new File(StringTable.resolve(""));
        try {
            heraStore.getMemoryStore().putFile(StringTable.resolve(""), file);
        } catch (Throwable t) {
        }
    }
}
