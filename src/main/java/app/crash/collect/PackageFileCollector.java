/*
 * Gathers text tied to this app's package for a crash report, from one of two sources. First it
 * reads a source text file line by line and copies only sections that start at a line holding a
 * resolved start marker and the package name, writing them into a new file-store entry marked for
 * reporting. Only if no such section is found does it fall back to copying every file in a
 * resolved directory whose name contains the package name.
 */
package app.crash.collect;

import android.content.Context;

import hera.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;

import app.core.StringTable;
import org.zalronor.crash.BaseCollector;
import org.zalronor.crash.HeraStore;

public class PackageFileCollector extends BaseCollector {
    public Context appContext;

    public PackageFileCollector(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Returns false on null instead of throwing.
     */
    public static boolean startsWithTag(String message) {
        return message != null && message.startsWith(StringTable.resolve(""));
    }

    @Override
    public void collect(HeraStore heraStore, Thread thread, Throwable throwable) {
        final String packageName = appContext.getPackageName();
        File sourceFile = new File(StringTable.resolve(""));
        // Set once a matching section starts; it decides both whether the output file is kept and
        // whether the directory fallback runs.
        boolean done = false;
        if (sourceFile.exists()) {
            BufferedReader reader = null;
            FileWriter writer = null;
            try {
                // The output entry is created before any match is known, so it is deleted below if
                // nothing matched.
                File file = heraStore.getFileStore().putByFile(StringTable.resolve(""));
                heraStore.setFilterStrategy(StringTable.resolve(""), HeraStore.FilterStrategy.REPORT);
                reader = new BufferedReader(new FileReader(sourceFile));
                writer = new FileWriter(file);
                String line, lastLine = "";
                boolean foundTag = false;
                while ((line = reader.readLine()) != null) {
                    // 含有标记和应用包名时开始记录
                    if (foundTag == false
                            && line.contains(StringTable.resolve(""))
                            && line.contains(packageName)) {
                        foundTag = true;
                        done = true;
                    }
                    // 记录中时写入上一行
                    if (foundTag) {
                        // Writes the previous line, not the current one. For lines A, B (start),
                        // C, D (end), the output is A, B, C, D: one line of context before the
                        // start marker, then the end line itself from the check below.
                        writer.write(lastLine + "\n");
                    }
                    // 遇到结束标记时写入当前行并停止记录
                    if (foundTag && line.contains(StringTable.resolve(""))) {
                        writer.write(line + "\n");
                        foundTag = false;
                    }
                    lastLine = line;
                }
                writer.flush();
                // Closed here on success and again in the catch on failure, because there is no
                // finally block.
                FileUtils.close(writer);
                FileUtils.close(reader);
                // 未找到应用包名时删除输出文件
                if (done == false && file.exists()) {
                    file.delete();
                }
            } catch (Throwable t) {
                // If the exception came after a match, done is already true, so a partial output
                // file is kept and the directory fallback is skipped.
                FileUtils.close(writer);
                FileUtils.close(reader);
            }
        }
        // 已找到内容则不再收集目录中的文件
        if (done) {
            return;
        }
        // 收集名称包含应用包名的文件
        File directory = new File(StringTable.resolve(""));
        if (directory.exists()) {
            File[] files = directory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    // The package name may appear anywhere in the file name, not only at its
                    // start.
                    return filename.contains(packageName);
                }
            });
            if (files != null) {
                for (File f : files) {
                    try {
                        String key = f.getName();
                        // The resolved prefix is added only when it is missing.
                        if (key.startsWith(StringTable.resolve("")) == false) {
                            key = StringTable.resolve("") + key;
                        }
                        heraStore.getFileStore().putByCopy(key, f);
                        heraStore.setFilterStrategy(StringTable.resolve(""), HeraStore.FilterStrategy.REPORT);
                    } catch (Throwable t) {
                    }
                }
            }
        }
    }
}
