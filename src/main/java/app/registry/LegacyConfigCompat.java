/*
 * Configuration built from the app context with no path and no registration.
 */
package app.registry;

import app.config.core.AppContext;

@Deprecated
public class LegacyConfigCompat extends LegacyConfig {

    protected LegacyConfigCompat() {

        super(AppContext.getContext(), null, null, false, false);

    }
}
