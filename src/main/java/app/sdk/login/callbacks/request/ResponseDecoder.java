package app.sdk.login.callbacks.request;

import org.n.account.net.NetException;

public interface ResponseDecoder<T> {

    T decode(boolean isRegist, String response) throws NetException;

}
