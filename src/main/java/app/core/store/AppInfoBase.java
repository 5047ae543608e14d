package app.core.store;

import java.util.List;

import app.config.store.ConfigFacade;

public abstract class AppInfoBase implements AppInfo {

    @Override
    public String getChannel() {
        return ConfigFacade.getChannel();
    }

    @Override
    final public int getVersionCode() {
        return ConfigFacade.getVersionCode();
    }

    @Override
    final public String getVersionName() {
        return ConfigFacade.getVersionName();
    }

    @Override
    final public boolean isDebugBuild() {
        return ConfigFacade.isDebugBuild();
    }

    @Override
    public String getFlavor() {
        return "";
    }

    @Override
    public String getAppKey() {
        return ConfigFacade.getAppKey();
    }

    @Override
    public String getChannelId() {
        return ConfigFacade.getChannelId();
    }

    @Override
    public List<String> getTagList() {
        return ConfigFacade.getTagList();
    }
}
