package app.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.weldeza.stepcount.home.HomeFragment;
import com.weldeza.stepcount.mine.mine.MineFragment;
import com.weldeza.stepcount.wp.ScanHomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ads.mediation.adapter.ImageListFragment;
import app.common.module.service.ServiceLocator;
import app.events.analytics.PermissionRequester;
import app.module.AgreementModule;
import app.sdk.mine.observer.AgreementState;
import app.main.ui.about.AboutFragment;
import kotlin.Unit;
import measure.SpiritActivity;

/** The home screens: main tabs, floating menu and back hint; tool grid; scan home and about tab; image cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void launched() {
        idle();
    }

    private static void agree() {
        ((AgreementModule) ServiceLocator.get(AgreementState.class)).accept();
    }

    private static Fragment shown(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment;
        }
        return null;
    }

    private static String next(FragmentActivity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void mainScreenTabsMenuAndBackHint() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        ViewGroup bar = main.findViewById(R.id.bottomTabBar);
        bar.getChildAt(2).performClick();
        idle();
        assertTrue(shown(main) instanceof MineFragment);
        bar.getChildAt(0).performClick();
        idle();
        assertTrue(shown(main) instanceof HomeFragment);
        main.getMenu().getView().performClick();
        assertEquals(VipActivity.class.getName(), next(main));
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolGridOpensToolsAndGatesTheFirstGridOnLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View home = shown(main).requireView();
        boolean[] granted = {false};
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((HomeFragment) shown(main)).checkPermissions(new String[]{Manifest.permission.CAMERA}, () -> {
            granted[0] = true;
            return Unit.INSTANCE;
        });
        assertTrue(granted[0]);
        home.findViewById(R.id.spiritButton).performClick();
        assertEquals(SpiritActivity.class.getName(), next(main));
        RecyclerView first = home.findViewById(R.id.firstGrid).findViewById(R.id.recycler_view);
        first.measure(0, 0);
        first.layout(0, 0, 480, 800);
        assertEquals(5, first.getAdapter().getItemCount());
        first.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent login = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), login.getComponent().getClassName());
        RecyclerView second = home.findViewById(R.id.secondGrid).findViewById(R.id.recycler_view);
        second.measure(0, 0);
        second.layout(0, 0, 480, 800);
        assertEquals(7, second.getAdapter().getItemCount());
        agree();
        second.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(CameraActivity.class.getName(), next(main));
    }

    @Test
    public void scanHomeAboutTabAndPermissionGate() {
        agree();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ScanHomeFragment scan = (ScanHomeFragment) shown(activity);
        scan.requireView().findViewById(R.id.ivVegetables).performClick();
        assertEquals(CameraActivity.class.getName(), next(activity));
        boolean[] ran = {false};
        scan.requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, () -> {
            ran[0] = true;
            return Unit.INSTANCE;
        });
        PermissionRequester requester = (PermissionRequester) scan.getChildFragmentManager().getFragments().get(0);
        requester.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new int[]{0, -1});
        assertFalse(ran[0]);
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan.requestPermission(new String[]{Manifest.permission.CAMERA}, () -> {
            ran[0] = true;
            return Unit.INSTANCE;
        });
        assertTrue(ran[0]);

        ((ViewGroup) activity.findViewById(R.id.bottomTabBar)).getChildAt(1).performClick();
        idle();
        AboutFragment about = (AboutFragment) shown(activity);
        assertTrue(((TextView) about.requireView().findViewById(R.id.versionText)).getText().toString()
                .endsWith(activity.getString(R.string.app_name)));
        about.requireView().findViewById(R.id.closeButton).performClick();
        assertEquals(PolicyActivity.class.getName(), next(activity));
        about.requireView().findViewById(R.id.privacyAgreementButton).performClick();
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().keySet().size() > 0);
    }

    @Test
    public void imageCardsListTwentyAndOpenTheSignatureCamera() {
        agree();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageListFragment cards = new ImageListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cards).commitNow();
        RecyclerView list = cards.requireView().findViewById(R.id.cardList);
        assertEquals(20, list.getAdapter().getItemCount());
        cards.requireView().findViewById(R.id.signImage).performClick();
        assertEquals(CameraActivity.class.getName(), next(host));
    }
}
