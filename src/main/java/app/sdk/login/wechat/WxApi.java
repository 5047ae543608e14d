/*
 * Keeps the WeChat app id in a static field and registers that id with the WeChat SDK. WechatLogin
 * reads the id when it first builds its API object.
 */
package app.sdk.login.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApi {

    public static String appId;


    public static void register(Context context, String appId) {
        WxApi.appId = appId;
        IWXAPI api = WXAPIFactory.createWXAPI(context, null, false);
        api.registerApp(appId);
    }

}
