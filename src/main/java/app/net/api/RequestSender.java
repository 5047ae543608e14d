package app.net.api;

import java.net.URLEncoder;

import app.core.StringTable;

public final class RequestSender {
    public final static RequestSender INSTANCE = new RequestSender();

    public final String send(String osId, String content, String path) {
        String json = null;
        try {
            String encodedContent = URLEncoder.encode(content, StringTable.decode(""));

            json = HttpUtil.post(path, osId, StringTable.decode("") + encodedContent);
            System.out.println(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }



}
