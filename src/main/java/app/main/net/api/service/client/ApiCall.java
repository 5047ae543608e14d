package app.main.net.api.service.client;

import app.main.net.request.ApiRequest;
import retrofit2.Call;
import retrofit2.Retrofit;

public abstract class AppInfo<T> {
    public Retrofit apiHandle;

    public static final Retrofit getApiHandle(AppInfo<?> appInfo) {
        return appInfo.apiHandle;
    }

    public abstract Call build(Retrofit apiHandle);

    // Always throws a NullPointerException.
    public final ApiRequest createRequest() {
        throw null;
    }
}
