/*
 * Lazily builds one shared OkHttpClient and keeps it in a static field. The client runs its
 * asynchronous calls on a static Dispatcher backed by a pool of at most three threads. Its connect
 * timeout comes from ConfigStore, with a lower bound. Small static helpers run a call on the
 * caller's thread, check the active network, and compare a response header against a string-table
 * value.
 */
package api.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor;

import java.io.IOException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import app.cloud.switches.ConfigStore;
import app.core.StringTable;
import app.thread.NamedThreadFactory;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientHolder {

    /**
     * Created on the first getHttpClient call and returned unchanged after that; nothing here
     * resets it.
     */
    public static OkHttpClient httpClient;
    public static Dispatcher dispatcher;
    /**
     * Used as the ConfigStore key for the connect timeout.
     */
    public static final String tag = StringTable.test("");

    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            // The builder calls getDispatcher, so the client and the static dispatcher field share
            // one Dispatcher.
            httpClient = new OkHttpClient.Builder()
                    .dispatcher(getDispatcher())
                    .connectTimeout(getConnectTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .followRedirects(true)
                    //Retry when failure
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return httpClient;
    }

    public static int getConnectTimeout() {
        // The default is 15, and any value below 10 is replaced by 15, so 8 becomes 15 and 12
        // stays 12; there is no upper bound.
        int timeout = ConfigStore.getInt(tag, 15);
        if (timeout < 10) {
            timeout = 15;
        }
        return timeout;
    }

    public static Dispatcher getDispatcher() {
        if (dispatcher == null) {
            // The pool has no core threads and idle threads exit after 10 seconds. The
            // SynchronousQueue holds no tasks, so work beyond three busy threads cannot wait in
            // the pool.
            dispatcher = new Dispatcher(new ShadowThreadPoolExecutor(
                    0,
                    3,
                    10L,
                    TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    new NamedThreadFactory(StringTable.test(""), android.os.Process.THREAD_PRIORITY_DEFAULT),
                    StringTable.test(""),
                    true
            ));
        }
        // These run on every call, not only on creation. Capping requests at the pool's three
        // threads makes extra calls wait inside the Dispatcher instead of being handed to a full
        // pool.
        dispatcher.setMaxRequests(3);
        dispatcher.setMaxRequestsPerHost(3);
        return dispatcher;
    }

    public static Response execute(OkHttpClient client, Request request) throws IOException {
        // Blocks the calling thread and does not use the dispatcher's thread pool.
        return client.newCall(request).execute();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(StringTable.test(""));
        NetworkInfo netInfo = mgr.getActiveNetworkInfo();

        // With no active network, this returns false.
        if (netInfo != null) {
            return netInfo.isAvailable();
        }
        return false;
    }

    public static boolean isGzipped(final Response response) {
        // Both the header name and the expected value come from the string table. The match
        // ignores case, and a missing header gives false.
        String contentEncoding = response.header(StringTable.test(""));
        return contentEncoding != null && StringTable.test("").equalsIgnoreCase(contentEncoding);
    }
}
