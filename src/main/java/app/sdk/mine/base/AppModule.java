package app.sdk.mine.base;

import android.content.Context;

/** A module of the app: created by the module registry and initialised at launch, when it registers its services. */
public interface AppModule {
    void init(Context context);
}
