package app.cache;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.cache.model.DialogSpec;

/** A prompt that the app shows from a spec and that runs a callback on confirm. */
public interface Prompt {
    void setCallback(Callback<Context> callback);

    void onAttach(Callback<Context> callback);

    void onDetach(Callback<Context> callback);

    void onDismiss(Callback<Context> callback);

    long getStartTime();

    Dialog createDialog(Activity activity, DialogSpec spec);
}
