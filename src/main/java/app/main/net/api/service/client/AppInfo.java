package app.main.net.api.service.client;

import app.main.net.request.ApiRequest;
import remote.ApiHandle;
import remote.ServiceCall;

public abstract class AppInfo<T> {
    public ApiHandle apiHandle;

    public static final ApiHandle getApiHandle(AppInfo<?> appInfo) {
        return appInfo.apiHandle;
    }

    public abstract ServiceCall build(ApiHandle apiHandle);

    // Always throws a NullPointerException.
    public final ApiRequest createRequest() {
        throw null;
    }
}
