package com.weldeza.bridge.paster;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.weldeza.bridge.paster.itf.IPaste;

import java.util.Map;

import base.runtime.internal.Checks;

import app.core.StringTable;

@Keep
public final class PasteManager {

    public static IPaste paste;
    public static final com.weldeza.bridge.paster.PasteManager INSTANCE = new com.weldeza.bridge.paster.PasteManager();

    public final void agreeAgreementBusinessInit(Application application) {
        Checks.checkNotNull(application, StringTable.resolve(""));
        checkNull();
        Checks.assertNotNull(paste);
        com.weldeza.bridge.paster.PasteManager.paste.initBusiness(application);
    }

    public final void agreeAgreementWithAllInit(Application application) {
        Checks.checkNotNull(application, StringTable.resolve(""));
        checkNull();
        Checks.assertNotNull(paste);
        com.weldeza.bridge.paster.PasteManager.paste.initAll(application);
    }

    private final void checkNull() {
        if (paste == null) {
            throw new IllegalArgumentException(StringTable.resolve(""));
        }
    }

    public final Map<String, String> getAdIds() {
        checkNull();
        Checks.assertNotNull(paste);
        return paste.adIds();
    }

    public final String getAppId() {
        String str;
        IPaste iPaste = paste;
        return (iPaste == null || (str = iPaste.getAppId()) == null) ? "" : str;
    }

    public final int getAppLogo() {
        checkNull();
        Checks.assertNotNull(paste);
        return paste.appLogo();
    }

    public final String getApplicationId() {
        checkNull();
        Checks.assertNotNull(paste);
        return paste.applicationId();
    }

    public final String getBuglyId() {
        String str;
        checkNull();
        IPaste iPaste = paste;
        return (iPaste == null || (str = iPaste.buglyId()) == null) ? "" : str;
    }

    public final String getEquityId() {
        checkNull();
        Checks.assertNotNull(paste);
        return paste.equityId();
    }

    public final String getEquityName() {
        checkNull();
        Checks.assertNotNull(paste);
        return paste.equityName();
    }

    public final String getGroMreId() {
        String str;
        checkNull();
        IPaste iPaste = paste;
        return (iPaste == null || (str = iPaste.groMreId()) == null) ? "" : str;
    }

    public final Class<?> getHomeActClass() {
        checkNull();
        Checks.assertNotNull(paste);
        return paste.getHomeActClass();
    }

    public final String getHostName() {
        String str;
        checkNull();
        IPaste iPaste = paste;
        return (iPaste == null || (str = iPaste.hostName()) == null) ? "" : str;
    }

    public final String getPayPrivateKey() {
        checkNull();
        Checks.assertNotNull(paste);
        return paste.payPrivateKey();
    }

    public final String getPayPublicKey() {
        checkNull();
        Checks.assertNotNull(paste);
        return paste.payPublicKey();
    }

    public final String getPid() {
        String str;
        checkNull();
        IPaste iPaste = paste;
        return (iPaste == null || (str = iPaste.getPid()) == null) ? "" : str;
    }

    public final String getPrivacyAgreement() {
        String str;
        checkNull();
        IPaste iPaste = paste;
        return (iPaste == null || (str = iPaste.getPrivacyAgreement()) == null) ? "" : str;
    }

    public final String getUserAgreement() {
        String str;
        checkNull();
        IPaste iPaste = paste;
        return (iPaste == null || (str = iPaste.userAgreement()) == null) ? "" : str;
    }

    public final int getVersionCode() {
        IPaste iPaste = paste;
        if (iPaste != null) {
            return iPaste.getVersionCode();
        }
        return 1;
    }

    public final String getVersionFull() {
        checkNull();
        Checks.assertNotNull(paste);
        return paste.versionFull();
    }

    public final String getVipPrivacyAgreement() {
        checkNull();
        Checks.assertNotNull(paste);
        return paste.vipPrivacyAgreement();
    }

    public final String getWechatId() {
        String str;
        checkNull();
        IPaste iPaste = paste;
        return (iPaste == null || (str = iPaste.wechatId()) == null) ? "" : str;
    }

    public final String getWechatPartnerId() {
        String str;
        IPaste iPaste = paste;
        return (iPaste == null || (str = iPaste.wechatPartnerId()) == null) ? "" : str;
    }

    public final String getWechatSecret() {
        String str;
        IPaste iPaste = paste;
        return (iPaste == null || (str = iPaste.wechatSecret()) == null) ? "" : str;
    }

    public final void goSplashActivity(Context context, boolean z) {
        Checks.checkNotNull(context, StringTable.resolve(""));
        checkNull();
        IPaste iPaste = paste;
        if (iPaste != null) {
            iPaste.goSplashActivity(context, z);
        }
    }

    public final void init(IPaste iPaste) {
        paste = iPaste;
    }

    public final boolean isShowAd() {
        checkNull();
        Checks.assertNotNull(paste);
        return paste.showAd();
    }
}
