/*
 * Configures the shared ConfigStore that AppConfig reads from. AppInit.init, reached through the
 * static instance, checks the Application argument and sets a single host entry on the store. It
 * then installs a DefaultCloudConfig. That config answers its four string overrides by placing
 * PasteManager's current host name between resolved prefix and suffix strings. It returns an empty
 * list and false for the other two.
 */
package app.startup2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.app.Application;


import app.cloud.switches.ConfigStore;

import app.core.StringTable;

import com.weldeza.bridge.paster.PasteManager;

import org.cloud.library.AbstractCloudConfig;

import java.util.ArrayList;
import java.util.List;

public final class AppStartup {
    public static final AppInit instance = new AppInit(null);

    public static final class AppInit {
        public AppInit() {
        }

        /**
         * The marker argument is ignored; this only delegates to the no-argument constructor, and
         * the static instance field uses it.
         */
        public AppInit(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final void init(Application application) {
            Intrinsics.checkNotNullParameter(application, StringTable.resolve(""));
            ConfigStore configStore = ConfigStore.instance;
            configStore.setHosts(new String[]{StringTable.resolve("")});
            configStore.setConfig(new DefaultCloudConfig());
        }

        public static final class DefaultCloudConfig extends AbstractCloudConfig {
            DefaultCloudConfig() {
            }

            @Override // org.cloud.library.AbstractCloudConfig
            public String انايينيل() {
                // The host name is read on each call, so a change in PasteManager shows up the
                // next time this is called; the three other string overrides work the same way.
                return StringTable.resolve("") + PasteManager.INSTANCE.getHostName() + StringTable.resolve("");
            }

            @Override // org.cloud.library.AbstractCloudConfig
            public String تفيظتظتاا() {
                return StringTable.resolve("") + PasteManager.INSTANCE.getHostName() + StringTable.resolve("");
            }

            @Override // org.cloud.library.AbstractCloudConfig
            public List<String> تنل() {
                // A new empty list is returned on every call.
                return new ArrayList<>();
            }

            @Override // org.cloud.library.AbstractCloudConfig
            public String نتين() {
                return StringTable.resolve("") + PasteManager.INSTANCE.getHostName() + StringTable.resolve("");
            }

            @Override // org.cloud.library.AbstractCloudConfig
            public String نيتتيظلتل() {
                return StringTable.resolve("") + PasteManager.INSTANCE.getHostName() + StringTable.resolve("");
            }

            @Override // org.cloud.library.AbstractCloudConfig
            public boolean يفنلت() {
                return false;
            }
        }
    }
}
