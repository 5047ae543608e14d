/*
 * Declares two Application hooks, a Context-based debug setter and a getter returning a config
 * class.
 */
package app.sdk.mine.config.core;

import android.app.Application;
import android.content.Context;

public interface ApplicationHooks {
    void init(final Application application);

    Class<?> getConfigClass();

    void attach(final Application application);

    void setDebug(final Context context, final boolean debug);

}
