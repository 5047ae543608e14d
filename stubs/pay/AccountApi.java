package pay;

/** Stand-in of the pay SDK's WeChat order (the vendor pay SDK is not served): app id, secret, partner id and the signed order data. */
public final class AccountApi {
    public final String appId;
    public final String secret;
    public final String partnerId;
    public final String data;

    public AccountApi(String appId, String secret, String partnerId, String data) {
        this.appId = appId;
        this.secret = secret;
        this.partnerId = partnerId;
        this.data = data;
    }
}
