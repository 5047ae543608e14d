/*
 * Reports whether the device has a connected active network. It fetches a system service, casts it
 * to ConnectivityManager and asks for the active NetworkInfo. Both methods are reached through the
 * static Companion instance.
 */
package app.media.image;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;


import app.core.StringTable;

public final class NetworkUtils {
    
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        public final boolean isNetworkAvailable(Context context) {
            Intrinsics.checkNotNullParameter(context, StringTable.decode(""));
            NetworkInfo networkInfo = getNetworkInfo(context);
            // A null NetworkInfo counts as unavailable, and a network that exists but is not
            // connected also yields false.
            return networkInfo != null && networkInfo.isConnected();
        }
        
        public final NetworkInfo getNetworkInfo(Context context) {
            Object systemService = context.getSystemService(StringTable.decode(""));
            // A missing service raises NullPointerException instead of answering "no network".
            if (systemService == null) {
                throw new NullPointerException(StringTable.decode(""));
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            return connectivityManager.getActiveNetworkInfo();
        }
    }
    
    public static final Companion Companion = new Companion(null);
}
