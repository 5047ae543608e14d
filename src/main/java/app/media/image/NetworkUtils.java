package app.media.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import runtime.jvm.internal.ConstructorMarker;
import runtime.jvm.internal.Checks;

import app.core.StringTable;

public final class NetworkUtils {
    
    public static final class Companion {
        public Companion() {}

        public Companion(ConstructorMarker marker) {
            this();
        }
        
        public final boolean isNetworkAvailable(Context context) {
            Checks.checkNotNullParameter(context, StringTable.decode(""));
            NetworkInfo networkInfo = getNetworkInfo(context);
            return networkInfo != null && networkInfo.isConnected();
        }
        
        public final NetworkInfo getNetworkInfo(Context context) {
            Object systemService = context.getSystemService(StringTable.decode(""));
            if (systemService == null) {
                throw new NullPointerException(StringTable.decode(""));
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            return connectivityManager.getActiveNetworkInfo();
        }
    }
    
    public static final Companion Companion = new Companion(null);
}
