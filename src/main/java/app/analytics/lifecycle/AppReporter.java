package app.analytics.lifecycle;

import app.config.common.AppContext;
import app.core.store.AppInfoBase;
import app.core.util.PackageInfoUtils;
import app.core.util.FilePrefix;

/** The app's reporter class for the analytics SDK: the app's label, its package as the account id, the SDK's file prefix. */
public class AppReporter extends AppInfoBase {
    @Override
    public String getAppName() {
        return PackageInfoUtils.getAppLabel(app.config.core.AppContext.getContext());
    }

    @Override
    public String getAccountId() {
        return AppContext.getAppId();
    }

    @Override
    public String getCachePrefix() {
        return FilePrefix.getPathPrefix();
    }
}
