package app.sdk.login.internal.ui;

public abstract class AccountLoginImpl {
}
