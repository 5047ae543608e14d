package app.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.bridge.paster.itf.IPaste;
import com.weldeza.stepcount.common_ui.widget.dialog.LoadingDialog;
import com.weldeza.stepcount.mine.api.GoodsExtra;
import com.weldeza.stepcount.mine.api.VipGoods;
import com.weldeza.stepcount.mine.api.VipGoodsGroup;
import com.weldeza.stepcount.mine.api.VipRepo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.common.module.service.ServiceLocator;
import app.main.common.ui.ClickThrottle;
import app.sdk.mine.login.LoginController;
import app.sdk.mine.ui.AdProvider;
import app.sdk.mine.ui.AdListener;
import app.ui.popup.LottieLoadingDialog;
import app.ui.popup.VipGoodsDialog;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> adCalls = new ArrayList<>();

    private static VipGoods goods(String id, String name, String payMode, String bindId, String hidden) {
        GoodsExtra extra = new GoodsExtra(payMode, bindId, hidden, null, null, null, "", "", "", "", "", "", "", "", "");
        return new VipGoods("1", id, name, "9.9", "19.9", "9.9", 30, 0, new ArrayList<>(), new ArrayList<>(), extra, "", null, null);
    }

    @Before
    public void setUp() {
        // The app's settings: the stand-in host on this machine, the ad switch on, no pay keys
        PasteManager.INSTANCE.init((IPaste) Proxy.newProxyInstance(IPaste.class.getClassLoader(), new Class<?>[]{IPaste.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? true
                        : method.getReturnType() == java.util.Map.class ? Collections.emptyMap()
                        : method.getName().equals("hostName") ? "http://127.0.0.1:8765" : ""));
        shadowOf(Looper.getMainLooper()).idle(); // the app's start-up work first
        ServiceLocator.register(AdProvider.class.getName(), Proxy.newProxyInstance(AdProvider.class.getClassLoader(),
                new Class<?>[]{AdProvider.class}, (proxy, method, args) -> {
                    adCalls.add(method.getName());
                    if (method.getName().equals("show")) ((AdListener) args[1]).close(); // nothing to show
                    return null;
                }));
        ServiceLocator.register(LoginController.class.getName(), Proxy.newProxyInstance(LoginController.class.getClassLoader(),
                new Class<?>[]{LoginController.class}, (proxy, method, args) ->
                        method.getName().equals("getPageClass") ? VipOrderActivity.class : null));
    }

    /** Opens the screen with the goods the repository kept from an earlier answer (the signed call itself can not reach the stand-in). */
    private VipActivity open(VipGoods... kept) {
        VipRepo.goodsGroups = Arrays.asList(new VipGoodsGroup("1", "vip", new ArrayList<>(Arrays.asList(kept))));
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the goods came in
        return controller.get();
    }

    private static int bannerAfter(VipActivity activity, long millis) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        java.lang.reflect.Field position = VipActivity.class.getDeclaredField("bannerPosition");
        position.setAccessible(true);
        return position.getInt(activity);
    }

    @Test
    public void listsTheShownGoodsAndPreloadsTheAd() throws Exception {
        VipActivity activity = open(goods("g1", "month", "", "", ""), goods("g2", "hidden", "", "", "x"));
        RecyclerView list = activity.findViewById(R.id.rv_goods);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("g1", activity.getSelectedGoods().getGoodsId());
        assertEquals(Arrays.asList("preload"), adCalls);
        // The three banners turn every 2 s and start again after the last one
        int first = bannerAfter(activity, 0);
        assertEquals(Arrays.asList((first + 1) % 3, (first + 2) % 3, first % 3),
                Arrays.asList(bannerAfter(activity, 2000), bannerAfter(activity, 2000), bannerAfter(activity, 2000)));
    }

    @Test
    public void buyNeedsTheAgreementAndThenFailsOnTheHiddenPayChannel() {
        VipActivity activity = open(goods("g1", "month", "", "", ""));
        ImageView agree = activity.findViewById(R.id.iv_agree);
        agree.performClick(); // untick
        ClickThrottle.lastClickTime = 0;
        activity.findViewById(R.id.tv_buy).performClick(); // only the toast: nothing is bought
        agree.performClick();
        ClickThrottle.lastClickTime = 0;
        try {
            activity.findViewById(R.id.tv_buy).performClick();
            fail();
        } catch (NumberFormatException expected) {
            // the pay channel number is a hidden string: the purchase never reaches VipRepo.buy or the pay stand-in
        }
    }

    @Test
    public void leavingShowsTheRetentionDialogThenTheAdThenTheLoginPage() {
        VipActivity activity = open(goods("g1", "month", "", "g9", ""));
        activity.onBackPressed();
        Dialog retention = ShadowDialog.getLatestDialog();
        assertTrue(retention instanceof VipGoodsDialog);
        assertEquals("month", ((TextView) retention.findViewById(app.main.base.ui.Ids.goodsNameText)).getText().toString());
        retention.findViewById(app.main.base.ui.Ids.closeView).performClick();
        assertFalse(retention.isShowing());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LottieLoadingDialog); // the ad switch is on: the loading animation comes before the ad
        LottieAnimationView animation = loading.findViewById(app.main.base.ui.Ids.loadingView);
        long end = System.currentTimeMillis() + 10_000;
        while (animation.getComposition() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric leaves dialog windows GONE, so the animation waits for its drawable to be shown: show it
        animation.getDrawable().setVisible(true, false);
        while (!adCalls.contains("show") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(Arrays.asList("preload", "show"), adCalls);
        assertEquals(VipOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
