package app.core.usertag.remote;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import app.request.ApiCall;

/** Reads the data of the server's user-tag answer. */
public class UserTagParser implements ApiCall.Parser<UserTagAnswer> {
    public UserTagParser(Context context) {
    }

    @Override
    public UserTagAnswer parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        UserTagAnswer result = new UserTagAnswer();
        result.status = data.optString("status", null);
        result.label = data.optString("label", null);
        result.version = data.optInt("version");
        JSONObject tags = data.optJSONObject("tags");
        if (tags != null) {
            result.tags = new HashMap<>();
            for (Iterator<String> keys = tags.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.tags.put(key, tags.optString(key));
            }
        }
        return result;
    }
}
