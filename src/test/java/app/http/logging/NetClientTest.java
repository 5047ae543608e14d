package app.http.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.weldeza.net.NetManager;

import java.nio.charset.IllegalCharsetNameException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.request.HttpClientHolder;
import app.cloud.switches.ConfigStore;
import app.http.logging.internal.NetBootstrap;
import app.main.net.api.service.client.ApiClients;
import app.http.logging.internal.NetRequest;
import app.http.logging.internal.intercept.ResponseBodyInterceptor;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NetClientTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void bootstrapSetsTheBaseUrlOnceAndTheInterceptorsStopAtTheHiddenCharset() {
        NetBootstrap.companion.init(NetRequest.Builder.companion.baseUrl("http://127.0.0.1:8765/api/").build());
        NetBootstrap.companion.init(NetRequest.Builder.companion.baseUrl("http://127.0.0.1:1/").build());
        assertEquals("http://127.0.0.1:8765/api/", NetManager.SingletonHolder.getInstance().getBaseUrl());
        // the interceptors' default charset name is an empty string-table entry, so neither class can be loaded
        try {
            NetManager.SingletonHolder.getInstance().provideRetrofit();
            fail();
        } catch (ExceptionInInitializerError expected) {
            assertTrue(expected.getCause() instanceof IllegalCharsetNameException);
        }
        try {
            ApiClients.Companion.create(null);
            fail();
        } catch (LinkageError expected) {
        }
        try {
            new ResponseBodyInterceptor(null);
            fail();
        } catch (NoClassDefFoundError | ExceptionInInitializerError expected) {
        }
    }

    @Test
    public void sharedClientTakesItsTimeoutFromTheCloudConfig() throws Exception {
        assertEquals(15, HttpClientHolder.getConnectTimeout());
        ConfigStore.instance.put(HttpClientHolder.tag, "5");
        assertEquals(15, HttpClientHolder.getConnectTimeout());
        ConfigStore.instance.put(HttpClientHolder.tag, "12");
        assertEquals(12, HttpClientHolder.getConnectTimeout());
        try (Response r = HttpClientHolder.execute(HttpClientHolder.getHttpClient(), new Request.Builder().url("http://127.0.0.1:8765/api/h").build())) {
            assertEquals(200, r.code());
            assertEquals(12000, HttpClientHolder.getHttpClient().connectTimeoutMillis());
        }
    }
}
