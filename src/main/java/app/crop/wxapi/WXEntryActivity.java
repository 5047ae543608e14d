package app.crop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.StringTable;
import app.sdk.login.wechat.WxApi;

/** WeChat's entry into the app: hands the sign-in auth code back to the login that waits for it, as a broadcast. */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WxApi.appId, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            Intent intent = new Intent(StringTable.resolve(""));
            intent.setPackage(getPackageName());
            if (resp.errCode == 0) {
                intent.putExtra(StringTable.resolve(""), ((SendAuth.Resp) resp).code);
            }
            sendBroadcast(intent);
        }
    }
}
