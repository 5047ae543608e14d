package pay;

import android.content.Context;

/**
 * Stand-in of the pay SDK's WeChat pay (billing service, not rebuilt): there is no WeChat app to pay in, so every
 * payment fails and the callback hears onFail; nothing is ever paid.
 */
public final class WxPayHelper {
    private static PayListener listener;

    public static void register(PayListener payListener) {
        listener = payListener;
    }

    public static void pay(Context context, AccountApi order, PayCallback callback) {
        callback.onFail();
    }
}
