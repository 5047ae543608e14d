package app.lifecycle.observe;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import platform.VoidResult;
import platform.lang.checks.Preconditions;
import platform.lang.function.Callback2;

import app.core.StringTable;

public final class LiveDataObserver {
    public static final <T> void observeSafely(LifecycleOwner lifecycleOwner, LiveData<T> liveData, Callback2<? super T, VoidResult> callback2) {
        Preconditions.checkParameter(lifecycleOwner, StringTable.resolve(""));
        Preconditions.checkParameter(liveData, StringTable.resolve(""));
        Preconditions.checkParameter(callback2, StringTable.resolve(""));
        liveData.observe(lifecycleOwner, value -> notifyObserver(callback2, value));
    }

    public static final void notifyObserver(Callback2 callback2, Object obj) {
        Preconditions.checkParameter(callback2, StringTable.resolve(""));
        callback2.invoke(obj);
    }
}
