package app.upload;

import android.content.Context;

import org.json.JSONObject;

/** Reads the server's answer to a batch: 0 when it took every record, else the HTTP status or -2 for a short count. */
public class UploadListener {
    public final Context context;
    public final UploadTask task;

    public UploadListener(Context context, UploadTask task) {
        this.context = context;
        this.task = task;
    }

    public int onResponse(int status, String body) {
        if (status != 200) {
            return status;
        }
        try {
            return new JSONObject(body).optInt("count", -1) == task.records.size() ? 0 : -2;
        } catch (Exception e) {
            return -2;
        }
    }
}
