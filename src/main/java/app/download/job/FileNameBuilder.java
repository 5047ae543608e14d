package app.download.job;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

/** The file name of a download. */
public final class FileNameBuilder {
    private FileNameBuilder() {
    }

    /** From a Content-Disposition filename, else the URL's last path segment; the MIME type's extension when none. */
    public static String buildFileName(String url, String contentDisposition, String mimeType) {
        String name = null;
        if (contentDisposition != null) {
            int at = contentDisposition.toLowerCase().indexOf("filename=");
            if (at >= 0) {
                name = contentDisposition.substring(at + 9).replace("\"", "").trim();
                int semicolon = name.indexOf(';');
                if (semicolon >= 0) {
                    name = name.substring(0, semicolon).trim();
                }
            }
        }
        if (TextUtils.isEmpty(name) && url != null) {
            name = Uri.parse(url).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "download";
        }
        name = name.replace('/', '_');
        if (name.indexOf('.') < 0 && mimeType != null) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (extension != null) {
                name = name + "." + extension;
            }
        }
        return name;
    }
}
