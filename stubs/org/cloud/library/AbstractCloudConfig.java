package org.cloud.library;

import java.util.List;

/**
 * Stand-in for the cloud-config SDK's config base class (not served by any registry): the hosts and switches that the
 * app hands to app.cloud.switches.ConfigStore. Member names are those the app's subclass overrides.
 */
public abstract class AbstractCloudConfig {
    public abstract String انايينيل();

    public abstract String تفيظتظتاا();

    public abstract List<String> تنل();

    public abstract String نتين();

    public abstract String نيتتيظلتل();

    public abstract boolean يفنلت();
}
