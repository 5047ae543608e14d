package org;

import javax.net.ssl.SSLSession;

import org.apache.harmony.xnet.provider.jsse.SSLClientSessionCache;

import tls.cache.SessionCacheStore;

public class HarmonySessionCache implements SSLClientSessionCache {
    @Override
    public byte[] getSessionData(String host, int port) {
        return SessionCacheStore.load(host, port);
    }

    @Override
    public void putSessionData(SSLSession session, byte[] data) {
        SessionCacheStore.save(session, data);
    }
}
