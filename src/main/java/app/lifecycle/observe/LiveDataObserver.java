package app.lifecycle.observe;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import kotlin.Unit;
import platform.lang.checks.Preconditions;
import kotlin.jvm.functions.Function1;

import app.core.StringTable;

public final class LiveDataObserver {
    public static final <T> void observeSafely(LifecycleOwner lifecycleOwner, LiveData<T> liveData, Function1<? super T, Unit> callback2) {
        Preconditions.checkParameter(lifecycleOwner, StringTable.resolve(""));
        Preconditions.checkParameter(liveData, StringTable.resolve(""));
        Preconditions.checkParameter(callback2, StringTable.resolve(""));
        liveData.observe(lifecycleOwner, value -> notifyObserver(callback2, value));
    }

    public static final void notifyObserver(Function1 callback2, Object obj) {
        Preconditions.checkParameter(callback2, StringTable.resolve(""));
        callback2.invoke(obj);
    }
}
