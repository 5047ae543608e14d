package app.crop;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import com.weldeza.bridge.paster.itf.IPaste;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.core.StringTable;

/** The app's settings for PasteManager, read from res/values/settings.xml (hosts point at this machine). */
public final class PasteSettings implements IPaste {
    public final Context context;
    public final Resources res;

    public PasteSettings(Context context) {
        this.context = context.getApplicationContext();
        this.res = this.context.getResources();
    }

    public final PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    @Override
    public void init(Application application) {
    }

    @Override
    public Class<?> getConfigClass() {
        return PasteSettings.class;
    }

    @Override
    public void attach(Application application) {
    }

    @Override
    public void setDebug(Context context, boolean debug) {
    }

    @Override
    public Map<String, String> adIds() {
        Map<String, String> ids = new LinkedHashMap<>();
        for (String entry : res.getStringArray(R.array.paste_ad_ids)) {
            int split = entry.indexOf('=');
            ids.put(entry.substring(0, split), entry.substring(split + 1));
        }
        return ids;
    }

    @Override
    public int appLogo() {
        return R.drawable.app_logo;
    }

    @Override
    public String applicationId() {
        return context.getPackageName();
    }

    @Override
    public String buglyId() {
        return res.getString(R.string.paste_bugly_id);
    }

    @Override
    public String equityId() {
        return res.getString(R.string.paste_equity_id);
    }

    @Override
    public String equityName() {
        return res.getString(R.string.paste_equity_name);
    }

    @Override
    public String groMreId() {
        return res.getString(R.string.paste_gromore_id);
    }

    @Override
    public String hostName() {
        return res.getString(R.string.paste_host_name);
    }

    @Override
    public String userAgreement() {
        return res.getString(R.string.paste_user_agreement);
    }

    @Override
    public String vipPrivacyAgreement() {
        return res.getString(R.string.paste_vip_privacy_agreement);
    }

    @Override
    public String versionFull() {
        return packageInfo().versionName + StringTable.resolve("") + getVersionCode();
    }

    // No pay keys ship with the app: signed pay answers do not verify without them.
    @Override
    public String payPublicKey() {
        return res.getString(R.string.paste_pay_public_key);
    }

    @Override
    public String payPrivateKey() {
        return res.getString(R.string.paste_pay_private_key);
    }

    @Override
    public String wechatId() {
        return res.getString(R.string.paste_wechat_id);
    }

    @Override
    public String wechatSecret() {
        return res.getString(R.string.paste_wechat_secret);
    }

    @Override
    public String wechatPartnerId() {
        return res.getString(R.string.paste_wechat_partner_id);
    }

    @Override
    public Class<?> getHomeActClass() {
        return MainActivity.class;
    }

    @Override
    public void goSplashActivity(Context context, boolean newTask) {
        Intent intent = new Intent(context, SplashPermissionActivity.class);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initAll(Application application) {
    }

    @Override
    public void initBusiness(Application application) {
    }

    @Override
    public String getAppId() {
        return res.getString(R.string.paste_app_id);
    }

    @Override
    public String getPid() {
        return res.getString(R.string.paste_pid);
    }

    @Override
    public String getPrivacyAgreement() {
        return res.getString(R.string.paste_privacy_agreement);
    }

    @Override
    public int getVersionCode() {
        return packageInfo().versionCode;
    }

    @Override
    public boolean showAd() {
        return res.getBoolean(R.bool.paste_show_ad);
    }

    @Override
    public String getServerUrl() {
        return hostName();
    }

    @Override
    public String getChannel() {
        return res.getString(R.string.paste_channel);
    }

    @Override
    public String getAppName() {
        return res.getString(R.string.app_name);
    }

    @Override
    public String getSecret() {
        return res.getString(R.string.paste_secret);
    }

    @Override
    public Map<String, String> getExtras() {
        return new LinkedHashMap<>();
    }

    @Override
    public String getBuildType() {
        return res.getString(R.string.paste_build_type);
    }

    @Override
    public String getFlavor() {
        return res.getString(R.string.paste_channel);
    }

    @Override
    public String getToken() {
        return res.getString(R.string.paste_secret);
    }

    @Override
    public String getRegion() {
        return Locale.getDefault().getCountry();
    }

    @Override
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getDeviceId() {
        return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public int getBuildNumber() {
        return getVersionCode();
    }

    @Override
    public String getPackageName() {
        return context.getPackageName();
    }

    @Override
    public String getVendor() {
        return Build.MANUFACTURER;
    }
}
