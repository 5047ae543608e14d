package app.account.sdk.impl.state;

/** A flag of the current login that the account server sends with the account; cleared at reset. */
public final class LoginState {
    private static final LoginState instance = new LoginState();
    private volatile boolean flag;

    public static LoginState getInstance() {
        return instance;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void clear() {
        flag = false;
    }
}
