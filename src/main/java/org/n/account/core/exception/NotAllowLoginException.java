package org.n.account.core.exception;

/** Thrown when a login of a type that the login policy does not allow is asked for. */
public class NotAllowLoginException extends Exception {
    public final int loginType;

    public NotAllowLoginException(int loginType, String message) {
        super(message);
        this.loginType = loginType;
    }
}
