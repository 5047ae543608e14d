package app.core.net.model.pay;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether WeChat pay can run on this device: the WeChat app is installed. */
public final class PayTypeChecker {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean isAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
