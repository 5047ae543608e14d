/*
 * Concrete batch task of type 1, named from the string table, with a path made of the file prefix
 * plus two string-table parts; create() returns a new instance.
 */
package app.batch;

import app.core.StringTable;
import app.core.util.FilePrefix;

/**
 * 事件批处理
 */
public class EventTask extends UploadHandler {
    public static EventTask create() {
        return new EventTask();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getPath() {
        String cacheRoot = FilePrefix.getPathPrefix();
        return cacheRoot + StringTable.resolve("") + StringTable.resolve("");
    }

    @Override
    public String getName() {
        return StringTable.resolve("");
    }
}
