package app.net.api;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core.StringTable;

public class HttpUtil {

    public static String openAndPost(String urls, String propertyValue, String body, String encoding) throws IOException {
        Log.d(StringTable.decode(""), urls);
        URL url = new URL(urls);
        HttpURLConnection urlCon = (HttpURLConnection) url.openConnection();
        urlCon.setRequestMethod(StringTable.decode(""));
        urlCon.setRequestProperty(StringTable.decode(""), propertyValue);
        urlCon.setRequestProperty(StringTable.decode(""), StringTable.decode(""));
        urlCon.setUseCaches(false);
        urlCon.setDoOutput(true);
        urlCon.setDoInput(true);
        DataOutputStream dop = new DataOutputStream(urlCon.getOutputStream());
        dop.write(body.getBytes(encoding));
        dop.flush();
        dop.close();
        urlCon.connect();
        Map<String, List<String>> map = urlCon.getHeaderFields();
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();

            System.err.println(key + StringTable.decode("") + map.get(key));
        }
        BufferedReader bd = new BufferedReader(new InputStreamReader(urlCon.getInputStream(), encoding));
        String line = "";
        String result = "";
        while (null != (line = bd.readLine())) {
            result += line;
        }
        bd.close();
        System.err.println(StringTable.decode("") + result);
        return result;
    }

    /**
     * @param body     发送的报文
     * @return 返回的内容
     */
    public static String post(String url, String osId, String body) throws IOException {
        String propertyValue = StringTable.decode("");
        return post(url, osId, propertyValue, body);
    }

    public static String post(String url, String osId, String propertyValue, String body) throws IOException {
        String defaultEncoding = StringTable.decode("");
        String requestEncoding;

        if (url.contains(StringTable.decode(""))) {
            requestEncoding = StringTable.decode("");
        } else {
            requestEncoding = defaultEncoding;
        }
        return post(url, osId, propertyValue, body, requestEncoding);
    }

    public static String post(String url, String osId, String propertyValue, String body, String requestEncoding) throws IOException {
        String targetUrl = url + StringTable.decode("") + osId;
        return openAndPost(targetUrl, propertyValue, body, requestEncoding);
    }
}
