/*
 * Holds one process-wide IPaste delegate in a static field and forwards app configuration queries,
 * initialisation and splash navigation to it, so callers need no reference of their own. init must
 * run before most methods, because those that call checkNull throw IllegalArgumentException while
 * the field is null. getAppId, getVersionCode, getWechatPartnerId and getWechatSecret skip that
 * check and fall back to an empty string or 1 instead. Several checked getters also turn a null
 * result from the delegate into an empty string, while the rest return whatever the delegate
 * gives.
 */
package com.weldeza.bridge.paster;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.weldeza.bridge.paster.itf.IPaste;

import java.util.Map;


import app.core.StringTable;

@Keep
public final class PasteManager {

    /**
     * Public and static, so assigning it directly has the same effect as init; every method reads
     * it afresh on each call.
     */
    public static IPaste paste;
    public static final PasteManager INSTANCE = new PasteManager();

    /**
     * Rejects a null application first, then requires a delegate before forwarding to
     * initBusiness.
     */
    public final void agreeAgreementBusinessInit(Application application) {
        Intrinsics.checkNotNull(application, StringTable.resolve(""));
        checkNull();
        Intrinsics.checkNotNull(paste);
        paste.initBusiness(application);
    }

    /**
     * Same checks as agreeAgreementBusinessInit, but forwards to initAll.
     */
    public final void agreeAgreementWithAllInit(Application application) {
        Intrinsics.checkNotNull(application, StringTable.resolve(""));
        checkNull();
        Intrinsics.checkNotNull(paste);
        paste.initAll(application);
    }

    /**
     * Shared precondition for most members: a delegate must have been set through init.
     */
    private final void checkNull() {
        if (paste == null) {
            throw new IllegalArgumentException(StringTable.resolve(""));
        }
    }

    public final Map<String, String> getAdIds() {
        checkNull();
        Intrinsics.checkNotNull(paste);
        return paste.adIds();
    }

    public final String getAppId() {
        String str;
        IPaste iPaste = paste;
        // No checkNull here: with no delegate, or a null id from it, the result is an empty string
        // rather than an exception.
        return (iPaste == null || (str = iPaste.getAppId()) == null) ? "" : str;
    }

    public final int getAppLogo() {
        checkNull();
        Intrinsics.checkNotNull(paste);
        return paste.appLogo();
    }

    public final String getApplicationId() {
        checkNull();
        Intrinsics.checkNotNull(paste);
        return paste.applicationId();
    }

    public final String getBuglyId() {
        String str;
        checkNull();
        IPaste iPaste = paste;
        // Unlike getAppId, a missing delegate throws via checkNull; only a null id from the
        // delegate maps to an empty string.
        return (iPaste == null || (str = iPaste.buglyId()) == null) ? "" : str;
    }

    public final String getEquityId() {
        checkNull();
        Intrinsics.checkNotNull(paste);
        return paste.equityId();
    }

    public final String getEquityName() {
        checkNull();
        Intrinsics.checkNotNull(paste);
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
        Intrinsics.checkNotNull(paste);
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
        Intrinsics.checkNotNull(paste);
        return paste.payPrivateKey();
    }

    public final String getPayPublicKey() {
        checkNull();
        Intrinsics.checkNotNull(paste);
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
        // Returned when no delegate is set; no exception is thrown.
        return 1;
    }

    public final String getVersionFull() {
        checkNull();
        Intrinsics.checkNotNull(paste);
        return paste.versionFull();
    }

    public final String getVipPrivacyAgreement() {
        checkNull();
        Intrinsics.checkNotNull(paste);
        return paste.vipPrivacyAgreement();
    }

    public final String getWechatId() {
        String str;
        checkNull();
        IPaste iPaste = paste;
        return (iPaste == null || (str = iPaste.wechatId()) == null) ? "" : str;
    }

    /**
     * Like getAppId, tolerates a missing delegate and returns an empty string.
     */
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
        Intrinsics.checkNotNull(context, StringTable.resolve(""));
        checkNull();
        IPaste iPaste = paste;
        if (iPaste != null) {
            iPaste.goSplashActivity(context, z);
        }
    }

    /**
     * Replaces any earlier delegate; passing null clears it, after which checked methods throw
     * again.
     */
    public final void init(IPaste iPaste) {
        paste = iPaste;
    }

    public final boolean isShowAd() {
        checkNull();
        Intrinsics.checkNotNull(paste);
        return paste.showAd();
    }
}
