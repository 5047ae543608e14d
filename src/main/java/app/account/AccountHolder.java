/*
 * Holds one shared AccountInfo in a static field, and getAccountInfo on the singleton simply
 * returns it.
 */
package app.account;

import com.weldeza.bridge.mine.bean.AccountInfo;

public final class AccountHolder {
    public static AccountInfo accountInfo;

    public static final AccountHolder instance = new AccountHolder();

    public final AccountInfo getAccountInfo() {
        return accountInfo;
    }
}
