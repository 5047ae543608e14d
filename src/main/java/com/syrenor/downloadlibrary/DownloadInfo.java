package com.syrenor.downloadlibrary;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import app.update.net.Match;

/**
 * One single-stream download (DownloadThread's first constructor): what is asked for, what the answer told, and how
 * it ended.
 */
public class DownloadInfo {
    public long id;
    public String url;
    public String sourceUrl;
    public String redirectUrl;
    public String mimeType;
    public String fileName;
    public String filePath;
    public String title;
    public String responseTag;
    public String headerValue;
    public List<Match> links;
    public List<Pair<String, String>> headers = new ArrayList<>();
    public int destination;
    public long totalBytes = -1;
    public long contentLength;
    public long currentBytes;
    public boolean headerMatched;
    public boolean saved;
    public boolean responded;
    public int status;
    public int httpCode;
    public String errorMessage;

    public List<Pair<String, String>> getHeaders() {
        return headers;
    }

    public void onFileSaved() {
        saved = true;
        status = 200;
    }

    public void onResponseHandled() {
        responded = true;
    }

    /** After a 403 that named our extra headers: the next request goes without them. */
    public void prepareRetry() {
        headers.clear();
        headerValue = null;
    }

    public void onFailed(int status, int httpCode, String message) {
        this.status = status;
        this.httpCode = httpCode;
        this.errorMessage = message;
    }
}
