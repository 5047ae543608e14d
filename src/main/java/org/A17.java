package org;

import javax.net.ssl.SSLSession;

import org.apache.harmony.xnet.provider.jsse.SSLClientSessionCache;

import tls.cache.SessionCacheStore;

public class A17 implements SSLClientSessionCache {
    @Override
    public byte[] getSessionData(String s, int i) {
        return SessionCacheStore.load(s, i);
    }

    @Override
    public void putSessionData(SSLSession sslSession, byte[] bytes) {
        SessionCacheStore.save(sslSession, bytes);
    }
}
