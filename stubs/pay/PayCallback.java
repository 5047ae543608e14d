package pay;

/** Stand-in of the pay SDK's WeChat pay callback. */
public interface PayCallback {
    void onCancel();

    void onFail();
}
