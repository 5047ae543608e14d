package app.upload;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import data.event.model.EventPayload;

import app.analytics.lifecycle.ReflectiveChannel;
import app.crop.R;

/** Builds the upload of one batch: the URL with the reporter's app key and the JSON body of the records. */
public class UploadWorker {
    public final Context context;
    public final ReflectiveChannel channel;
    public final UploadTask task;
    public final int retries;
    public Object result;

    public UploadWorker(Context context, ReflectiveChannel channel, UploadTask task, int retries) {
        this.context = context;
        this.channel = channel;
        this.task = task;
        this.retries = retries;
    }

    public String buildUploadUrl() {
        String url = context.getString(R.string.alex_upload_url);
        return channel == null ? url : url + "?k=" + channel.getAppKey() + "&c=" + channel.getChannelId();
    }

    public byte[] body() throws JSONException {
        JSONArray records = new JSONArray();
        for (Object record : task.records) {
            records.put(record instanceof EventPayload ? ((EventPayload) record).toJson() : new JSONObject());
        }
        JSONObject body = new JSONObject().put("id", task.identity).put("records", records);
        if (channel != null) {
            body.put("vc", channel.getVersionCode()).put("vn", channel.getVersionName());
        }
        return body.toString().getBytes();
    }

    public Object getResult() {
        return result;
    }
}
