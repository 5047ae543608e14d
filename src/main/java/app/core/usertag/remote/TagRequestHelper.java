package app.core.usertag.remote;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.task.RequestChannel;
import app.request.ApiCall;

/** Builds the user-tag request: what the server computes the tags from. */
public class TagRequestHelper implements ApiCall.Request {
    private final Context context;
    private final RequestChannel channel;

    public TagRequestHelper(Context context, RequestChannel channel) {
        this.context = context;
        this.channel = channel;
    }

    @Override
    public String url() {
        return channel.getUrl(context);
    }

    @Override
    public JSONObject params() throws JSONException {
        JSONObject params = new JSONObject().put("pkg", context.getPackageName())
                .put("locale", Locale.getDefault().toLanguageTag());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("version_code", info.versionCode).put("install_time", info.firstInstallTime);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return params;
    }
}
