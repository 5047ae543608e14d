package app.download.job;

import java.net.HttpURLConnection;
import java.util.Locale;

/** Values of response headers. */
public final class HeaderUtils {
    private HeaderUtils() {
    }

    /** The MIME type of a Content-Type value: lower case, without parameters. */
    public static String getMimeType(String contentType) {
        if (contentType == null) {
            return null;
        }
        String type = contentType.trim().toLowerCase(Locale.ROOT);
        int semicolon = type.indexOf(';');
        return semicolon < 0 ? type : type.substring(0, semicolon).trim();
    }

    public static long getContentLength(HttpURLConnection connection, String field, long defaultValue) {
        try {
            return Long.parseLong(connection.getHeaderField(field));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
