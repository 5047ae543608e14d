/*
 * AppModule contract supplying two agreement strings, opening a titled URL and exposing an
 * activity class.
 */
package app.sdk.mine.navigation;

import android.content.Context;

import app.sdk.mine.base.AppModule;

public interface AgreementPlugin extends AppModule {

    String getUserAgreement();

    String getPrivacyAgreement();

    void open(final Context context, final String title, final String url);

    Class<?> getActivityClass();
}
