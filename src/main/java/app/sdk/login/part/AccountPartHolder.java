/*
 * Holds one process-wide account part API, set once by register and read through the public atomic
 * reference by other code.
 */
package app.sdk.login.part;

import androidx.annotation.AnyThread;

import java.util.concurrent.atomic.AtomicReference;

import org.n.account.parts.api.AccountPartApi;

import app.core.StringTable;

public class AccountPartHolder {

    public static final AtomicReference<AccountPartApi> partApi = new AtomicReference<>();

    @AnyThread
    public static void register(AccountPartApi api) {
        // compareAndSet succeeds only while the slot is still null, so a second registration from
        // any thread throws. Passing null leaves the slot empty, so a later registration still
        // succeeds.
        if (!partApi.compareAndSet(null, api)) {
            throw new AssertionError(StringTable.resolve(""));
        }
    }
}
