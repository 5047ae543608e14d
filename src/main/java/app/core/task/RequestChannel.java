package app.core.task;

import android.content.Context;

import app.crop.R;

/** Where the user-tag requests go: the tag service's address (res/values/usertag.xml). */
public class RequestChannel {
    public String getUrl(Context context) {
        return context.getString(R.string.usertag_query_url);
    }
}
