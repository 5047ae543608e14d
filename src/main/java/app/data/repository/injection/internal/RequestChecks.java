/*
 * Gathers request checks on a companion reached through INSTANCE: whether the device is offline,
 * whether a request is supported, and whether a request should proceed.
 */
package app.data.repository.injection.internal;

import android.content.Context;

import app.data.api.callback.listener.CompletionListener;
import app.media.image.NetworkUtils;
import app.core.StringTable;
import app.data.repository.request.Request;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RequestChecks {

    public static final RequestChecks.Companion INSTANCE = new RequestChecks.Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isOffline(Context context) {
            Intrinsics.checkNotNullParameter(context, StringTable.resolve(""));
            // Offline is the inverse of NetworkUtils' availability check.
            return !NetworkUtils.Companion.isNetworkAvailable(context);
        }

        public final boolean isSupported(Request<?> request) {
            Intrinsics.checkNotNullParameter(request, StringTable.resolve(""));
            // Every non-null request is reported as unsupported.
            return false;
        }

        /**
         * A non-null listener is notified through onResult and the result is false; with no
         * listener the result is true.
         */
        public final boolean shouldRequest(CompletionListener listener, boolean hasConnection) {
            if (listener != null) {
                listener.onResult();
                return false;
            }

            return true;
        }
    }
}
