package com.syrenor.downloadlibrary;

/** A download stops with a status code (HTTP code or one of the 4xx codes of the worker). */
public class DownloadException extends Exception {
    public final int code;

    public DownloadException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public DownloadException(int code, String message) {
        super(message);
        this.code = code;
    }

    public DownloadException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Stops on an answer the worker has no case for: errors keep their code, redirects 493, the rest 494. */
    public static void handleResponse(int code, String message) throws DownloadException {
        if (code >= 400 && code < 600) {
            throw new DownloadException(code, message);
        } else if (code >= 300 && code < 400) {
            throw new DownloadException(493, message);
        } else {
            throw new DownloadException(494, message);
        }
    }
}
