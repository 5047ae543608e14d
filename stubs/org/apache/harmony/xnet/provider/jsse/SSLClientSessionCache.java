package org.apache.harmony.xnet.provider.jsse;

import javax.net.ssl.SSLSession;

/** Compile stand-in for a hidden Android platform interface (absent from the SDK jar): the TLS client session cache. */
public interface SSLClientSessionCache {
    byte[] getSessionData(String host, int port);

    void putSessionData(SSLSession session, byte[] sessionData);
}
