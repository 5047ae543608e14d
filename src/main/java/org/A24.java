package org;

import com.android.org.conscrypt.SSLClientSessionCache;

import javax.net.ssl.SSLSession;

import tls.cache.SessionCacheStore;

public class A24 implements SSLClientSessionCache {
    @Override
    public byte[] getSessionData(String s, int i) {
        return SessionCacheStore.load(s, i);
    }

    @Override
    public void putSessionData(SSLSession sslSession, byte[] bytes) {
        SessionCacheStore.save(sslSession, bytes);
    }
}
