/*
 * Turns the app's current Configuration into "name=value" lines and stores the text in the crash
 * store's memory store. dumpConfiguration walks Configuration's public instance fields by
 * reflection. Int fields go through readConfigValue, which uses the reverse tables from
 * buildPrefixMaps to turn raw numbers into the names of Configuration's static final constants, or
 * uses flagsToString for bit-flag fields. Other non-null fields are written by their string form.
 * The tables are rebuilt on each dump.
 */
package app.crash.collect;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import app.core.StringTable;
import org.zalronor.crash.BaseCollector;
import org.zalronor.crash.HeraStore;

/**
 * 通过反射获取当前手机应用的 {@link Configuration} 信息
 */
public class ConfigDumpCollector extends BaseCollector {
    /**
     * Source of the Resources whose Configuration is dumped.
     */
    public Context appContext;

    static {
        // Resolves one entry when the class is initialised; the result is discarded.
        StringTable.resolve("");
    }

    public ConfigDumpCollector(Context appContext) {
        this.appContext = appContext;
    }

    public final String dumpConfiguration(Context appCtx) {
        try {
            Configuration config = appCtx.getResources().getConfiguration();
            StringBuffer sb = new StringBuffer();
            // Built once per dump and shared by every int field in the loop below.
            Map<String, SparseArray<String>> prefixMaps = buildPrefixMaps();

            // 通过反射获取 Configuration 的 Fields
            for (Field p : config.getClass().getFields()) {
                try {
                    // 跳过静态字段
                    if (Modifier.isStatic(p.getModifiers())) {
                        continue;
                    }

                    String name = p.getName();
                    if (p.getType().equals(int.class)) {
                        sb.append(name);
                        sb.append('=');
                        sb.append(readConfigValue(prefixMaps, config, p));
                        sb.append('\n');
                    } else {
                        Object obj = p.get(config);
                        if (obj == null) {
                            continue;
                        }

                        sb.append(name);
                        sb.append('=');
                        sb.append(p.get(config));
                        sb.append('\n');
                    }
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                }
            }

            // An empty buffer yields null, so collect stores nothing.
            return sb.length() > 0 ? sb.toString() : null;
        } catch (RuntimeException e) {
        }
        return null;
    }

    /**
     * Chooses how to render one int field. Two resolved names return the raw int. Two others are
     * decoded as bit flags against named tables. Any other field looks up the table keyed by its
     * upper-cased name plus "_". For example, "orientation" looks up "ORIENTATION_", and the
     * field's value is replaced by the matching constant name if there is one.
     */
    public static Object readConfigValue(Map<String, SparseArray<String>> prefixMaps,
                                         Configuration config,
                                         Field configField) throws IllegalAccessException {
        String name = configField.getName();
        if (name.equals(StringTable.resolve("")) || name.equals(StringTable.resolve(""))) {
            return configField.getInt(config);
        } else if (name.equals(StringTable.resolve(""))) {
            return flagsToString(prefixMaps.get(StringTable.resolve("")),
                    configField.getInt(config));
        } else if (name.equals(StringTable.resolve(""))) {
            return flagsToString(prefixMaps.get(StringTable.resolve("")),
                    configField.getInt(config));
        } else {
            SparseArray<String> sub = prefixMaps.get(name.toUpperCase() + "_");
            // With no table for this field, or no constant for its value, the raw int is returned
            // instead of a name.
            if (sub == null) {
                return configField.getInt(config);
            } else {
                String v = sub.get(configField.getInt(config));
                return v != null ? v : configField.getInt(config);
            }
        }
    }

    /**
     * Builds nine reverse tables, mapping constant value to constant name, from Configuration's
     * public static final fields. Each constant goes into the first table whose resolved prefix
     * its name starts with, and names matching no prefix are dropped. Two constants in one group
     * with the same value keep only the later one, because SparseArray.put overwrites.
     */
    public static Map<String, SparseArray<String>> buildPrefixMaps() {
        Map<String, SparseArray<String>> maps = new HashMap<String, SparseArray<String>>();
        SparseArray<String> conf = new SparseArray<String>();
        SparseArray<String> ori = new SparseArray<String>();
        SparseArray<String> touch = new SparseArray<String>();
        SparseArray<String> key = new SparseArray<String>();
        SparseArray<String> kb = new SparseArray<String>();
        SparseArray<String> nav = new SparseArray<String>();
        SparseArray<String> ui = new SparseArray<String>();
        SparseArray<String> scr = new SparseArray<String>();
        SparseArray<String> screenLayout = new SparseArray<String>();
        for (Field f : Configuration.class.getFields()) {
            // Only constants are wanted; instance fields hold per-configuration values.
            if (Modifier.isStatic(f.getModifiers()) == false
                    || Modifier.isFinal(f.getModifiers()) == false) {
                continue;
            }

            String name = f.getName();
            // getInt throws IllegalArgumentException for non-int constants, which are then
            // skipped.
            try {
                // Order matters: a name that matches several prefixes lands only in the first
                // table checked.
                if (name.startsWith(StringTable.resolve(""))) {
                    conf.put(f.getInt(null), name);
                } else if (name.startsWith(StringTable.resolve(""))) {
                    ori.put(f.getInt(null), name);
                } else if (name.startsWith(StringTable.resolve(""))) {
                    touch.put(f.getInt(null), name);
                } else if (name.startsWith(StringTable.resolve(""))) {
                    key.put(f.getInt(null), name);
                } else if (name.startsWith(StringTable.resolve(""))) {
                    kb.put(f.getInt(null), name);
                } else if (name.startsWith(StringTable.resolve(""))) {
                    nav.put(f.getInt(null), name);
                } else if (name.startsWith(StringTable.resolve(""))) {
                    ui.put(f.getInt(null), name);
                } else if (name.startsWith(StringTable.resolve(""))) {
                    scr.put(f.getInt(null), name);
                } else if (name.startsWith(StringTable.resolve(""))) {
                    screenLayout.put(f.getInt(null), name);
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            }
        }
        maps.put(StringTable.resolve(""), conf);
        maps.put(StringTable.resolve(""), ori);
        maps.put(StringTable.resolve(""), touch);
        maps.put(StringTable.resolve(""), key);
        maps.put(StringTable.resolve(""), kb);
        maps.put(StringTable.resolve(""), nav);
        maps.put(StringTable.resolve(""), ui);
        maps.put(StringTable.resolve(""), scr);
        maps.put(StringTable.resolve(""), screenLayout);
        return maps;
    }

    /**
     * Joins with "+" the names of table entries whose name ends with a resolved suffix and whose
     * key shares a set bit with flags. For each such key c it appends the name stored under flags
     * & c. For example, with c = 4 and flags = 6, flags & c is 4, so the name for 4 is appended.
     * If no key matches, the result is an empty string.
     */
    public static String flagsToString(SparseArray<String> maps, int flags) {
        StringBuilder sb = new StringBuilder();
        // SparseArray keeps its keys in ascending order, so names come out in ascending order of
        // value.
        for (int index = 0; index < maps.size(); index++) {
            int c = maps.keyAt(index);
            if (maps.get(c).endsWith(StringTable.resolve("")) && (flags & c) > 0) {
                if (sb.length() > 0) {
                    sb.append('+');
                }
                sb.append(maps.get(flags & c));
            }
        }
        return sb.toString();
    }

    @Override
    public void collect(HeraStore heraStore, Thread thread, Throwable throwable) {
        // Holds the configuration dump text; when it is null nothing is stored.
        String appInfo = dumpConfiguration(appContext);
        if (appInfo != null) {
            heraStore.getMemoryStore().putFile(StringTable.resolve(""), appInfo);
        }
    }

}
