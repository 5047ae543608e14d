/*
 * Carries network settings (base URL, OkHttpClient, Retrofit converter factories and listener)
 * that NetBootstrap passes to NetManager. The Builder keeps every setting in static fields, so all
 * Builder instances, including the shared companion, read and write the same values. build()
 * copies those references into a new NetRequest.
 */
package app.http.logging.internal;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;


import retrofit2.Converter;

import app.core.StringTable;

public final class NetRequest {
    public final List<Converter.Factory> converterFactories;
    public final NetListener listener;
    public final OkHttpClient client;
    public final String url;

    /**
     * The base URL getter throws if no URL was set. Client and listener may arrive as null. The
     * converter list is the Builder's own static list object, so later changes to it appear in
     * this request.
     */
    public NetRequest(Builder builder) {
        Intrinsics.checkNotNullParameter(builder, StringTable.resolve(""));
        this.url = builder.getBaseUrl();
        this.client = builder.getClient();
        this.converterFactories = builder.getConverterFactories();
        this.listener = builder.getListener();
    }

    public final OkHttpClient getClient() {
        return this.client;
    }

    public final List<Converter.Factory> getConverterFactories() {
        return this.converterFactories;
    }

    public final NetListener getListener() {
        return this.listener;
    }

    public final String getUrl() {
        return this.url;
    }

    public static final class Builder {
        public static final Builder companion = new Builder();
        /**
         * Static, so values persist across builds and are shared by every Builder instance.
         */
        public static String baseUrl;
        public static OkHttpClient client;
        public static List<Converter.Factory> converterFactories = new ArrayList<>();
        public static NetListener listener;

        /**
         * Returns this for chaining, e.g. Builder.companion.baseUrl(url).build().
         */
        public final Builder baseUrl(String url) {
            Intrinsics.checkNotNullParameter(url, StringTable.resolve(""));
            setBaseUrl(url);
            return this;
        }

        public final NetRequest build() {
            return new NetRequest(this);
        }

        /**
         * Throws Kotlin's UninitializedPropertyAccessException when baseUrl was never set, so
         * build() fails before any NetRequest exists.
         */
        public final String getBaseUrl() {
            String value = baseUrl;
            if (value != null) {
                return value;
            }
            Intrinsics.throwUninitializedPropertyAccessException(StringTable.resolve(""));
            throw null;
        }

        /**
         * No null check here, unlike getBaseUrl; an unset client or listener is passed on as null.
         */
        public final OkHttpClient getClient() {
            return client;
        }

        public final List<Converter.Factory> getConverterFactories() {
            return converterFactories;
        }

        public final NetListener getListener() {
            return listener;
        }

        public final void setBaseUrl(String value) {
            Intrinsics.checkNotNullParameter(value, StringTable.resolve(""));
            baseUrl = value;
        }
    }
}
