package org.adoto.xut.core;

import app.core.task.RequestChannel;

/** The user-tag SDK's registry: hands out the channel its requests go through. */
public final class CoreRegistry {
    private static final CoreRegistry instance = new CoreRegistry();
    private final RequestChannel requestChannel = new RequestChannel();

    public static CoreRegistry getInstance() {
        return instance;
    }

    public RequestChannel getRequestChannel() {
        return requestChannel;
    }
}
