package core.lib.common.flag;

import android.app.Application;

import app.config.core.AppContext;

/** The flag of the running process: its name. */
public final class ProcessFlag {
    public static String currentFlag() {
        String name = Application.getProcessName();
        return name != null ? name : AppContext.getContext().getPackageName();
    }
}
