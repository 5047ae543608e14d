/*
 * Stores int values in private SharedPreferences under keys built from a prefix and CRC32
 * checksums of the base key and of the current process name. As a result, different processes
 * write separate entries for the same base key.
 */
package app.device;

import android.content.Context;

import java.util.zip.CRC32;

import app.config.store.ProcessNames;
import app.core.StringTable;

public class ProcessKeyedPrefs {
    /**
     * The token is the prefix, then the base key checksum, then the process name checksum, each as
     * an unsigned decimal. Calling reset between the two updates keeps the second checksum
     * independent of the first.
     */
    public static String buildToken(String baseKey, String prefix) {
        String pn = ProcessNames.getProcessName();
        CRC32 crc = new CRC32();
        crc.update(baseKey.getBytes());
        long id1 = crc.getValue();
        crc.reset();
        crc.update(pn.getBytes());
        long id2 = crc.getValue();
        return prefix + "" + id1 + "" + id2;
    }

    /**
     * apply updates the in-memory preferences at once and writes them to disk in the background.
     */
    public static void saveInt(Context context, String baseKey, int value) {
        context.getSharedPreferences(StringTable.resolve(""), Context.MODE_PRIVATE)
                .edit()
                .putInt(buildToken(baseKey, StringTable.resolve("")), value)
                .apply();
    }
}
