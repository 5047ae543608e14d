package com.weldeza.stepcount.mine.net;

/** A failed signed call of {@code AccountApi.request}: the server's code (or a negative local code) and its message. */
public class DataException extends Exception {
    public final int code;

    public DataException(int code, String message) {
        super(message);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
