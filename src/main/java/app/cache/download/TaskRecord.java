package app.cache.download;

/** The stored record of a plugin/app package that the app can download and run. */
public class TaskRecord {
    public String title;
    public String url;
    public String referer;
    public String mimeType;
    public String etag;
    public String folder;
    public String summary;
    public String extra;
    public String userAgent;
    public String owner;
    public String message;
    public String category;
    public String destination;
    public String packageName;
    public String tag;
    public String subfolder;
    public int id;
    public int status;
    public int retryCount;
    public long createdAt;
}
