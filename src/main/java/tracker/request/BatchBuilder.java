package tracker.request;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.batch.UploadResult;
import app.upload.UploadListener;
import app.upload.UploadWorker;

/** Posts one batch (built by the worker) and turns the answer into an UploadResult (through the listener). */
public class BatchBuilder<T> {
    public final Context context;
    public final UploadWorker worker;
    public final UploadListener listener;
    public final boolean gzip;
    public final T tag;
    public final String name;

    public BatchBuilder(Context context, UploadWorker worker, UploadListener listener, boolean gzip, T tag, String name) {
        this.context = context;
        this.worker = worker;
        this.listener = listener;
        this.gzip = gzip;
        this.tag = tag;
        this.name = name;
    }

    public UploadResult build() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(worker.buildUploadUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(worker.body());
            }
            int status = connection.getResponseCode();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                if (in != null) {
                    in.transferTo(text);
                }
            }
            worker.result = text.toString("UTF-8");
            return new UploadResult(listener.onResponse(status, text.toString("UTF-8")));
        } catch (Exception e) {
            worker.result = e;
            return new UploadResult(-1);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
