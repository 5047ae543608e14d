package app.sdk.mine.navigation;

import android.content.Context;

import app.sdk.mine.base.Bootstrap;

public interface AgreementPlugin extends Bootstrap {

    String getTitle();

    String getName();

    void navigate(final Context context, final String name, final String uid);

    Class<?> getTargetClass();
}
