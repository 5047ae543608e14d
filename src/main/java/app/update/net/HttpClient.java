package app.update.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.core.StringTable;

/**
 * http 请求工具
 * 使用 java 原生支持
 */
public class HttpClient {

    public String fetch(String url) {
        return fetchWithHeaders(url, null);
    }

    public synchronized String fetchWithHeaders(String url, Map<String, String> headers) {
        String response = "";
        if (!TextUtils.isEmpty(url)) {
            try {
                HttpURLConnection connection = openConnection(url, true, headers);
                connection.connect();
                if (connection.getResponseCode() == 200) {
                    response = readBody(connection);
                }
                connection.disconnect();
            } catch (Exception ignored) {
            }
        }
        return response;
    }

    public final String readBody(HttpURLConnection connection) throws IOException {
        InputStream inputStream = connection.getInputStream();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

        StringBuilder stringBuilder = new StringBuilder();
        for (String s = bufferedReader.readLine(); s != null; s = bufferedReader.readLine()) {
            stringBuilder.append(s + "\n");
        }
        String result = stringBuilder.toString();
        inputStream.close();
        return result;
    }

    public final HttpURLConnection openConnection(@NonNull String url,
                                                  boolean primaryMethod,
                                                  Map<String, String> headers) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        httpURLConnection.setRequestMethod(StringTable.resolve(primaryMethod ? "" : ""));
        httpURLConnection.setConnectTimeout(5000);
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!key.toLowerCase().contains(StringTable.resolve(""))) {
                    httpURLConnection.setRequestProperty(key, value);
                }
            }
        }
        return httpURLConnection;
    }
}
