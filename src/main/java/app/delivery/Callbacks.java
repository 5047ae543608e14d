package app.delivery;

import android.os.Bundle;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.analytics.lifecycle.ReflectiveChannel;
import app.config.core.AppContext;
import app.crop.R;
import app.executor2.ThreadPools;

/** Posts the threshold report (a bundle) in the background and tells the callback 0 on success, else the error. */
public class Callbacks {
    public interface Callback {
        void onResult(int result);
    }

    public static void dispatch(final Bundle bundle, final ReflectiveChannel info, final Callback callback) {
        ThreadPools.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int result;
                HttpURLConnection connection = null;
                try {
                    JSONObject json = new JSONObject();
                    for (String key : bundle.keySet()) {
                        json.put(key, String.valueOf(bundle.get(key)));
                    }
                    String url = AppContext.getContext().getString(R.string.alex_report_url);
                    connection = (HttpURLConnection) new URL(info == null ? url : url + "?k=" + info.getAppKey()).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(json.toString().getBytes("UTF-8"));
                    }
                    int status = connection.getResponseCode();
                    result = status == 200 ? 0 : status;
                } catch (Exception e) {
                    result = -1;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                callback.onResult(result);
            }
        });
    }
}
