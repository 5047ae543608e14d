package base.core.common.app.util;

import android.os.Build;

import com.weldeza.bridge.paster.PasteManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.StringTable;
import app.core.common.data.UserSession;

/** The common part of the VIP calls' parameters (app, account, version and device), as MineVipViewModel hands it to the signed call. */
public final class CommonRequestParams {
    public static void fill(JSONObject params) throws JSONException {
        params.put(StringTable.resolve(""), PasteManager.INSTANCE.getAppId());
        String accountId = UserSession.getAccountId();
        params.put(StringTable.resolve(""), accountId != null ? accountId : "");
        params.put(StringTable.resolve(""), PasteManager.INSTANCE.getPid());
        params.put(StringTable.resolve(""), PasteManager.INSTANCE.getVersionCode());
        params.put(StringTable.resolve(""), PasteManager.INSTANCE.getVersionFull());
        params.put(StringTable.resolve(""), Build.MODEL);
        params.put(StringTable.resolve(""), PasteManager.INSTANCE.getApplicationId());
    }
}
