package app.sdk.login.callbacks.request;

public interface AppInfo<REQUEST> {

    Bootstrap build();

    AppInfo setRequest(REQUEST request);

    AppInfo setPath(String path);


    AppInfo setCallback(AdController callback);

    AppInfo setChannel(ChannelHelper channel);

    AppInfo setSyncer(AccountSyncer syncer);

    AppInfo setMode(int mode);

}
