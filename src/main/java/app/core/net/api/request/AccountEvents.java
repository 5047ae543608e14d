package app.core.net.api.request;

import androidx.lifecycle.MutableLiveData;

/** Account events of the signed calls: {@link #invalidated} is posted true when the server answers 44007 (sign-in no longer valid). */
public final class AccountEvents {
    public static final MutableLiveData<Boolean> invalidated = new MutableLiveData<>();
}
