/*
 * Base for typed API calls that keep a Retrofit handle and turn it into a Retrofit Call through
 * build.
 */
package app.main.net.api.service.client;

import app.main.net.request.ApiRequest;
import retrofit2.Call;
import retrofit2.Retrofit;

public abstract class ApiCall<T> {
    public Retrofit apiHandle;

    /**
     * Static accessor for the handle, reading the public field of the given call.
     */
    public static final Retrofit getApiHandle(ApiCall<?> call) {
        return call.apiHandle;
    }

    /**
     * Each subclass creates its Retrofit Call from the given Retrofit instance.
     */
    public abstract Call build(Retrofit apiHandle);

    // Always throws a NullPointerException.
    public final ApiRequest createRequest() {
        throw null;
    }
}
