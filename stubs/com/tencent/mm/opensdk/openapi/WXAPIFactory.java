package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the WeChat OpenSDK (not served by any registry). There is no WeChat app: a sign-in request of a
 * registered app id is answered at once, as WeChat does, by starting the app's {@code <package>.wxapi.WXEntryActivity}
 * with a fresh auth code; the entry activity reads it back through {@link IWXAPI#handleIntent}.
 */
public final class WXAPIFactory {
    static final Set<String> registered = new HashSet<>();
    static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
    static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            synchronized (registered) {
                registered.add(appId);
            }
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            synchronized (registered) {
                if (appId == null || !registered.contains(appId) || !(req instanceof SendAuth.Req)) {
                    return false;
                }
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_CODE, UUID.nameUUIDFromBytes((appId + "/" + System.nanoTime()).getBytes()).toString());
            intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_CODE)) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = intent.getStringExtra(EXTRA_CODE);
            resp.state = intent.getStringExtra(EXTRA_STATE);
            handler.onResp(resp);
            return true;
        }
    }
}
