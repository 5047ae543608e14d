package app.sdk.login.internal.ui;

/** Receives the login SDK's events; the app overrides none of them. */
public abstract class LoginEventAdapter {
}
