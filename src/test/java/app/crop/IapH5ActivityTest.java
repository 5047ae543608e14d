package app.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelProvider;

import com.chaos.engine.js.builder.JSBuilder;
import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.bridge.paster.itf.IPaste;
import com.weldeza.stepcount.mine.api.VipOrder;
import com.weldeza.stepcount.mine.vip.IapH5ViewModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.util.Collections;

import app.core.net.model.util.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class IapH5ActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void thePageCallsTheBridgeAndGetsUserInfoOrdersAndItsAnswer() throws Exception {
        // The app's settings: the stand-in host on this machine, no pay keys
        PasteManager.INSTANCE.init((IPaste) Proxy.newProxyInstance(IPaste.class.getClassLoader(), new Class<?>[]{IPaste.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false
                        : method.getReturnType() == java.util.Map.class ? Collections.emptyMap()
                        : method.getName().equals("hostName") ? "http://127.0.0.1:8765" : ""));
        shadowOf(Looper.getMainLooper()).idle();
        IapH5Activity activity = Robolectric.buildActivity(IapH5Activity.class).setup().get();
        WebView web = activity.findViewById(R.id.iap_web);
        ShadowWebView shadow = shadowOf(web);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // user info pushed on opening (the callback name is hidden)
        assertEquals("javascript:(" + new JSONObject().put("", DeviceInfo.buildInfo()) + ")", shadow.getLastEvaluatedJavascript());

        // The page asks for a refresh (the action names are hidden, so every action is the first one: refresh)
        JSBuilder bridge = (JSBuilder) shadow.getJavascriptInterface(JSBuilder.BRIDGE_NAME);
        bridge.exec("", "{}", "7");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:chaos.callback(\"7\",1,\"\")", shadow.getLastEvaluatedJavascript());

        // A page of orders goes to the page as JSON
        IapH5ViewModel model = new ViewModelProvider(activity).get(IapH5ViewModel.class);
        model.getOrderList().setValue(Collections.singletonList(new VipOrder("u1", "o42", 1, 0L, 0L, 0L, "vip", "43", "9.9")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow.getLastEvaluatedJavascript().contains("o42"));
    }
}
