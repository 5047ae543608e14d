package com.chaos.library;

/** Stand-in of the chaos bridge's call result: a status and a message for the page. */
public class PluginResult {
    public enum Status { NO_RESULT, OK, ERROR }

    public final Status status;
    public final String message;

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = message;
    }
}
