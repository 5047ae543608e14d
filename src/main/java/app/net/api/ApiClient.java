package app.net.api;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.core.StringTable;

public final class ApiClient {
    public final static ApiClient INSTANCE = new ApiClient();
    public final static String firstKey = StringTable.decode("");
    public final static String secondKey = StringTable.decode("");
    public final static String DEFAULT_VALUE = null;

    public static String token = "";

    public final String getFirstKey() {
        return firstKey;
    }

    public final String getSecondKey() {
        return secondKey;
    }

    public final String getToken() {
        return token;
    }

    public final String fetch(String tokenStr, String gateway) {
        String urlStr = StringTable.decode("") + StringTable.decode("") + tokenStr + StringTable.decode("") + gateway;
        HttpURLConnection urlCon = null;
        try {
            URL url = new URL(urlStr);
            URLConnection c = url.openConnection();
            urlCon = (HttpURLConnection) c;
            urlCon.setRequestMethod(StringTable.decode(""));
            urlCon.connect();

            Map < String, List < String >> map = urlCon.getHeaderFields();
            Iterator < String > it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();

                System.err.println(key + StringTable.decode("") + map.get(key));
            }
            BufferedReader bd = new BufferedReader(new InputStreamReader(urlCon.getInputStream()));
            String line = "";
            String result = "";
            while (null != (line = bd.readLine())) {
                result += line;
            }
            JSONObject obj = new JSONObject(result);
            String retValue = obj.getString(StringTable.decode(""));
            return retValue;
        } catch (Exception e) {
            System.err.printf(StringTable.decode(""));
            e.printStackTrace(System.err);
            return ApiClient.DEFAULT_VALUE;
        } finally {
            if (urlCon != null) {
                urlCon.disconnect();
            }
        }
    }

    public final void setToken(String osId) {
        token = osId;
    }

}
