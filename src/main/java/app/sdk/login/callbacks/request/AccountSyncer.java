package app.sdk.login.callbacks.request;

import org.n.account.net.NetException;

public interface AccountSyncer<T> {

    T sync(boolean isRegist, String accessToken) throws NetException;

}
