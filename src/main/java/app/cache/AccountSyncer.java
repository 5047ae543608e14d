package app.cache;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.cache.model.DialogSpec;

/** A prompt that the app shows from a spec and that runs a callback on confirm. */
public interface AccountSyncer {
    void setCallback(Bootstrap<Context> callback);

    void onAttach(Bootstrap<Context> callback);

    void onDetach(Bootstrap<Context> callback);

    void onDismiss(Bootstrap<Context> callback);

    long getStartTime();

    Dialog createDialog(Activity activity, DialogSpec spec);
}
