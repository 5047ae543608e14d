/*
 * Gives callers of the AgreementPlugin interface the agreement texts, a home activity class and a
 * way to show a page in WebViewActivity. init must run before any lookup through ServiceLocator
 * can return this object. The class keeps no state: agreement text comes from the PasteManager
 * singleton on every call.
 */
package app.agreement.host;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;

import com.weldeza.bridge.paster.PasteManager;

import app.crop.HomeActivity;
import app.crop.WebViewActivity;


import app.core.StringTable;
import app.common.module.service.ServiceLocator;
import app.sdk.mine.navigation.AgreementPlugin;

public final class AgreementPluginImpl implements AgreementPlugin {
    @Override
    public void init(Context context) {
        Intrinsics.checkNotNull(context, StringTable.resolve(""));
        // The key is the interface's class name rather than this class's name, so a lookup by
        // AgreementPlugin.class.getName() finds this object.
        String name = AgreementPlugin.class.getName();
        Intrinsics.checkNotNullExpressionValue(name, StringTable.resolve(""));
        // Registers this implementation under the interface's class name
        ServiceLocator.register(name, this);
    }

    @Override
    public String getUserAgreement() {
        return PasteManager.INSTANCE.getUserAgreement();
    }

    @Override
    public String getPrivacyAgreement() {
        return PasteManager.INSTANCE.getPrivacyAgreement();
    }

    @Override
    public Class<?> getActivityClass() {
        return HomeActivity.class;
    }

    @Override
    public void open(Context context, String title, String url) {
        // Both checks run before the context test, so a null title or url throws even when context
        // is null.
        Intrinsics.checkNotNull(title, StringTable.resolve(""));
        Intrinsics.checkNotNull(url, StringTable.resolve(""));
        // A null context makes the call a silent no-op.
        if (context != null) {
            Intent intent = new Intent(context, WebViewActivity.class);
            // title and url travel as two string extras whose keys come from StringTable, and
            // WebViewActivity must read them under the same keys.
            intent.putExtra(StringTable.resolve(""), title);
            intent.putExtra(StringTable.resolve(""), url);
            context.startActivity(intent);
        }
    }
}
