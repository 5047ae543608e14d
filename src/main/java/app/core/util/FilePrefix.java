package app.core.util;

import app.core.StringTable;

/** Prefix of the SDK's files: one set per process. */
public class FilePrefix {
    public static String getPathPrefix() {
        return Prefix.processName() + StringTable.resolve("");
    }
}
