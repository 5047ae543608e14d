package tls.cache;

import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLSession;

/** TLS client sessions kept by host and port, for the platform session caches of org.HarmonySessionCache and org.ConscryptSessionCache. */
public final class SessionCacheStore {
    private static final ConcurrentHashMap<String, byte[]> sessions = new ConcurrentHashMap<>();

    public static byte[] load(String host, int port) {
        return host == null ? null : sessions.get(host + ':' + port);
    }

    public static void save(SSLSession session, byte[] data) {
        if (session == null || session.getPeerHost() == null || data == null) {
            return;
        }
        sessions.put(session.getPeerHost() + ':' + session.getPeerPort(), data);
    }
}
