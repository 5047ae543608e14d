package app.data.store;

/** The session the account server opens for a WeChat auth code: the WeChat user's open id and the session token. */
public class SessionInfo {
    public final String openId;
    public final String token;

    public SessionInfo(String openId, String token) {
        this.openId = openId;
        this.token = token;
    }
}
