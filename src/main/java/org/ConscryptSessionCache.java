package org;

import com.android.org.conscrypt.SSLClientSessionCache;

import javax.net.ssl.SSLSession;

import tls.cache.SessionCacheStore;

public class ConscryptSessionCache implements SSLClientSessionCache {
    @Override
    public byte[] getSessionData(String host, int port) {
        return SessionCacheStore.load(host, port);
    }

    @Override
    public void putSessionData(SSLSession session, byte[] data) {
        SessionCacheStore.save(session, data);
    }
}
