package app.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.bridge.paster.itf.IPaste;

import java.lang.reflect.Proxy;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import app.common.module.service.ServiceLocator;
import app.sdk.mine.navigation.AgreementPlugin;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /** Records what the pages ask the agreement plugin to open. */
    static final class OpenedPages implements AgreementPlugin {
        final List<String> opened = new ArrayList<>();
        public void init(Context context) { }
        public String getUserAgreement() { return null; }
        public String getPrivacyAgreement() { return null; }
        public Class<?> getActivityClass() { return null; }
        public void open(Context context, String title, String url) { opened.add(title + " " + url); }
    }

    private final OpenedPages plugin = new OpenedPages();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The app's settings answer the two agreement addresses (hosts on this machine)
        PasteManager.INSTANCE.init((IPaste) Proxy.newProxyInstance(IPaste.class.getClassLoader(), new Class<?>[]{IPaste.class},
                (proxy, method, args) -> method.getName().equals("getPrivacyAgreement") ? "http://127.0.0.1:8765/agreement/privacy"
                        : method.getName().equals("userAgreement") ? "http://127.0.0.1:8765/agreement/user" : null));
        ServiceLocator.register(AgreementPlugin.class.getName(), plugin);
    }

    @Test
    public void webPageLoadsItsUrlShowsProgressAndRefusesBadCertificates() {
        String url = PasteManager.INSTANCE.getPrivacyAgreement();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(context, WebViewActivity.class).putExtra("", url)).setup().get();
        WebView web = activity.findViewById(R.id.page_web_view);
        ShadowWebView shadow = Shadows.shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        View progress = activity.findViewById(R.id.page_progress);
        shadow.getWebViewClient().onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, progress.getVisibility());
        boolean[] cancelled = {false};
        shadow.getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() { cancelled[0] = true; }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void pageScriptDialogsAnswerTheScript() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(context, WebViewActivity.class).putExtra("", "http://127.0.0.1:8765/agreement/user")).setup().get();
        WebView web = activity.findViewById(R.id.page_web_view);
        WebChromeClient chrome = Shadows.shadowOf(web).getWebChromeClient();
        List<Boolean> answers = new ArrayList<>();
        JsResult.ResultReceiver receiver = result -> answers.add(result.getResult());
        assertTrue(chrome.onJsConfirm(web, "", "leave?", new JsResult(receiver)));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("leave?", Shadows.shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(chrome.onJsAlert(web, "", "saved", new JsResult(receiver)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(true, true), answers);
        // A prompt is left to the WebView's own dialog
        assertFalse(chrome.onJsPrompt(web, "", "name?", "", new JsPromptResult(receiver)));
    }

    @Test
    public void fixedWebPageWalksBackThroughItsHistory() {
        WebViewActivity2 activity = Robolectric.buildActivity(WebViewActivity2.class).setup().get();
        WebView web = activity.findViewById(R.id.web2_web_view);
        ShadowWebView shadow = Shadows.shadowOf(web);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertFalse(WebViewActivity2.onBackKey(activity, web, KeyEvent.KEYCODE_BACK, back));
        shadow.setCanGoBack(true);
        assertTrue(WebViewActivity2.onBackKey(activity, web, KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadow.getGoBackInvocations());
    }

    @Test
    public void fixedWebPageLoadsNoPlainHttpContentIntoASecurePage() {
        WebView web = Robolectric.buildActivity(WebViewActivity2.class).setup().get().findViewById(R.id.web2_web_view);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }

    @Test
    public void policyPageShowsVersionAndItsLinksOpenTheAgreements() {
        PolicyActivity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.policy_version)).getText().toString());
        TextView privacy = activity.findViewById(R.id.policy_privacy_link);
        assertEquals(1, ((Spanned) privacy.getText()).getSpans(0, 4, UnderlineSpan.class).length);
        privacy.performClick();
        activity.findViewById(R.id.policy_user_agreement_link).performClick();
        assertEquals(List.of(
                context.getString(R.string.policy_privacy_title) + " " + PasteManager.INSTANCE.getPrivacyAgreement(),
                context.getString(R.string.policy_user_agreement_title) + " " + PasteManager.INSTANCE.getUserAgreement()),
                plugin.opened);
    }

    @Test
    public void feedbackEntryShowsThePrivacyPageWithItsLinks() {
        BaseCachedActivity activity = Robolectric.buildActivity(BaseCachedActivity.class).setup().get();
        assertEquals(context.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.page_title)).getText().toString());
        activity.findViewById(R.id.policy_user_agreement_link).performClick();
        assertEquals(List.of(context.getString(R.string.policy_user_agreement_title) + " " + PasteManager.INSTANCE.getUserAgreement()),
                plugin.opened);
        activity.findViewById(R.id.page_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
