package com.weldeza.stepcount.mine.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;

import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.bridge.paster.itf.IPaste;
import com.weldeza.stepcount.mine.api.VipRepo;
import com.weldeza.stepcount.mine.net.DataException;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;

import app.core.common.data.UserSession;
import app.core.net.model.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class MineVipViewModelTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The app's settings: the stand-in host on this machine, no pay keys
        PasteManager.INSTANCE.init((IPaste) Proxy.newProxyInstance(IPaste.class.getClassLoader(), new Class<?>[]{IPaste.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false
                        : method.getReturnType() == java.util.Map.class ? Collections.emptyMap()
                        : method.getName().equals("hostName") ? "http://127.0.0.1:8765" : ""));
        VipRepo.goodsGroups = Collections.emptyList();
    }

    private static <T> T await(LiveData<T> data) {
        long end = System.currentTimeMillis() + 10_000;
        while (data.getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return data.getValue();
    }

    @Test
    public void goodsAndOrdersEndInErrorsSinceTheSignedCallsUrlHasNoSeparator() {
        MineVipViewModel model = new MineVipViewModel();
        model.loadGoodsList();
        assertEquals(Boolean.TRUE, await(model.getErrorData()));
        assertNull(model.getGoodsData().getValue());
        model.getOrderList(1);
        assertEquals(Boolean.TRUE, await(model.getOrderErrorData()));
        try {
            VipRepo.INSTANCE.loadGoodsGroups();
            fail();
        } catch (Exception e) {
            // host + hidden separator + payload: "http://127.0.0.1:8765eyJ..." has no valid port
            assertEquals(-998, ((DataException) e).getCode());
        }
    }

    @Test
    public void buyingEndsInThePurchaseFailedToastWhenTheSignedCallFails() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MineVipViewModel model = new MineVipViewModel();
        model.buy(activity, 43, "g1");
        String failed = context.getString(base.core.common.app.R.string.buy_failed);
        long end = System.currentTimeMillis() + 10_000;
        while (!failed.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals(failed, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(model.getErrorData().getValue()); // the failure is only told by the toast
    }

    @Test
    public void rightsCheckLeavesTheUserNonVipAndRetriesAfter10Then30Seconds() {
        assertNull(VipRepo.INSTANCE.hasRightAndInterests()); // nobody signed in: no call
        UserSession.setLoggedIn(context, "u1", 1L);
        MineVipViewModel model = new MineVipViewModel();
        model.checkRights(false);
        long start = SystemClock.uptimeMillis();
        waitForRetry(start + 10_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitForRetry(SystemClock.uptimeMillis() + 30_000);
        assertNull(model.getVipActiveData().getValue());
        assertEquals(0, AppSettings.INSTANCE.getValue());
    }

    private static void waitForRetry(long at) {
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() != at && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals(at, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
    }

    @Test
    public void signedAnswersDoNotVerifyWithoutThePayKeys() throws Exception {
        JSONObject answer = new JSONObject().put("", 1);
        for (Runnable parse : new Runnable[]{() -> VipRepo.INSTANCE.parseInterest(answer),
                () -> VipRepo.INSTANCE.parseSignedString(answer), () -> VipRepo.INSTANCE.parseOrder(answer)}) {
            try {
                parse.run();
                fail();
            } catch (IllegalArgumentException expected) {
                // no public key to verify the answer's signature with
            }
        }
        assertEquals(0, AppSettings.INSTANCE.getValue());
        assertNull(VipRepo.INSTANCE.signParams(new java.util.HashMap<>(Collections.singletonMap("a", "1"))));
    }
}
