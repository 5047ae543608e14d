/*
 * Holds one string constant, KEY, which NibbleSwapper builds from a byte array when the class
 * loads.
 */
package app.task.scheduling;

import app.config.store.NibbleSwapper;

public final class AppInfo {
    public static final String KEY = NibbleSwapper.toSwappedString(new byte[]{});

    static {
        NibbleSwapper.toSwappedString(new byte[]{});
    }
}
