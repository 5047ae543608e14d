package org.n.account.parts.api;

/** A part that the app plugs into the account SDK once ({@link app.sdk.login.part.AccountPartHolder#register}). */
public interface AccountPartApi {
}
