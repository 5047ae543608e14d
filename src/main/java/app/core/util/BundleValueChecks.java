/*
 * Static helpers for inspecting bundle values. checkEach hands each key and value of mergedInfo,
 * together with both bundles, to EventFilter.checkUnscoped, and the is* methods classify a value
 * by its runtime type.
 */
package app.core.util;

import android.os.Bundle;

import java.util.ArrayList;

import app.bundle.EventFilter;
import app.core.StringTable;

public class BundleValueChecks {

    static {
        // Resolves five table entries when the class loads and discards the results.
        StringTable.resolve("OVw=");
        StringTable.resolve("OVQ=");
        StringTable.resolve("OVI=");
        StringTable.resolve("OUM=");
        StringTable.resolve("OUMj");
    }

    public static void checkEach(Bundle bundle, Bundle mergedInfo) {

        // Iterates the keys of mergedInfo, not of bundle; an empty mergedInfo makes no calls.
        for (String key : mergedInfo.keySet()) {
            Object value = mergedInfo.get(key);
            EventFilter.checkUnscoped(key, value, bundle, mergedInfo);
        }
    }

    public static void noteEntry(int prefixLength, String value) {
    }

    public static boolean isBoolean(Object value) {
        return value instanceof Boolean;
    }

    public static boolean isString(Object object) {
        return object instanceof String;
    }

    public static boolean isList(Object object) {
        // Only ArrayList matches, so other List implementations return false.
        return object instanceof ArrayList;
    }

    /**
     * 是否为整型数据
     */
    public static boolean isIntegral(Object object) {
        // Short and Byte values are not counted as integral here.
        return object instanceof Integer || object instanceof Long;
    }

    public static boolean isDecimal(Object object) {
        // A null object fails both instanceof tests and returns false.
        if (object instanceof Double || object instanceof Float) {
            return true;
        }
        return false;
    }
}
