/*
 * Configures the NetManager singleton once from a NetRequest. init copies the base URL,
 * OkHttpClient, converter factories and listener into NetManager. It then sets a static
 * AtomicBoolean so that later init calls do nothing.
 */
package app.http.logging.internal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.weldeza.net.NetManager;

import java.util.concurrent.atomic.AtomicBoolean;


import app.core.StringTable;

public final class NetBootstrap {
    public static final Companion companion = new Companion(null);
    /**
     * Shared process-wide flag; setting it back to false would let the next init reconfigure
     * NetManager.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void init(NetRequest request) {
            Intrinsics.checkNotNullParameter(request, StringTable.resolve(""));
            // Only the first successful init configures NetManager. Later requests are ignored
            // even if their URL or client differ.
            if (!NetBootstrap.getInitialized().get()) {
                NetManager companion = NetManager.SingletonHolder.getInstance();
                companion.setBaseUrl(request.getUrl());
                companion.setClient(request.getClient());
                companion.setConverterFactories(request.getConverterFactories());
                companion.setNetConfig(request.getListener());
                // The flag is set only after all four setters ran, so an exception from one of
                // them leaves init retryable.
                NetBootstrap.getInitialized().set(true);
            }
        }
    }

    public static final AtomicBoolean getInitialized() {
        return initialized;
    }
}
