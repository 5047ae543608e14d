/*
 * Runs an external command built from six arguments taken from StringTable, and hands the
 * process's standard output stream to the memory store under a resolved key. Any failure, such as
 * the process not starting, is ignored, so no entry is added.
 */
package app.crash.collect;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.core.StringTable;
import org.zalronor.crash.BaseCollector;
import org.zalronor.crash.HeraStore;

/**
 * 执行命令并收集其输出
 */
public class ProcessOutputCollector extends BaseCollector {

    @Override
    public void collect(HeraStore heraStore, Thread thread, Throwable throwable) {

        List<String> args = new ArrayList<String>();
        args.add(StringTable.resolve(""));
        args.add(StringTable.resolve(""));
        args.add(StringTable.resolve(""));
        args.add(StringTable.resolve(""));
        args.add(StringTable.resolve(""));
        args.add(StringTable.resolve(""));
        try {
            // exec with an array runs no shell, so each entry is passed as one argument as it is;
            // only standard output is kept, not standard error.
            InputStream stream = Runtime.getRuntime().exec(args.toArray(new String[args.size()]))
                    .getInputStream();
            heraStore.getMemoryStore().putFile(StringTable.resolve(""), stream);
        } catch (Throwable t) {
        }
    }
}
