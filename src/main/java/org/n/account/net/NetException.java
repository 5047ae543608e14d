package org.n.account.net;

/** A failed request to the account server: the error number and message it answered with. */
public class NetException extends Exception {
    public final int errorNo;

    public NetException(int errorNo, String message) {
        super(message);
        this.errorNo = errorNo;
    }
}
