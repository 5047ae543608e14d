/*
 * Registers a Kotlin function as a LiveData observer tied to a lifecycle owner. observeSafely
 * checks its three arguments for null and subscribes a lambda, which passes each emitted value to
 * notifyObserver to invoke the function.
 */
package app.lifecycle.observe;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.core.StringTable;

public final class LiveDataObserver {
    public static final <T> void observeSafely(LifecycleOwner lifecycleOwner, LiveData<T> liveData, Function1<? super T, Unit> callback) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, StringTable.resolve(""));
        Intrinsics.checkNotNullParameter(liveData, StringTable.resolve(""));
        Intrinsics.checkNotNullParameter(callback, StringTable.resolve(""));
        liveData.observe(lifecycleOwner, value -> notifyObserver(callback, value));
    }

    public static final void notifyObserver(Function1 callback, Object obj) {
        Intrinsics.checkNotNullParameter(callback, StringTable.resolve(""));
        callback.invoke(obj);
    }
}
