/*
 * Returns the current process name, which ProcessPrefs uses at the start of its preferences file
 * name.
 */
package app.core.util;

import app.config.store.ProcessNames;

public class Prefix {
    public static String processName() {
        return ProcessNames.getProcessName();
    }
}
