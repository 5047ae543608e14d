package app.sdk.mine.config.core;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/** The host app's settings and hooks that the modules read through PasteManager, beside those of {@link AppConfig}. */
public interface AppInfo extends AppConfig {
    Map<String, String> adIds();

    int appLogo();

    String applicationId();

    String buglyId();

    String equityId();

    String equityName();

    String groMreId();

    String hostName();

    String userAgreement();

    String vipPrivacyAgreement();

    String versionFull();

    String payPublicKey();

    String payPrivateKey();

    String wechatId();

    String wechatSecret();

    String wechatPartnerId();

    Class<?> getHomeActClass();

    void goSplashActivity(Context context, boolean newTask);

    void initAll(Application application);

    void initBusiness(Application application);
}
