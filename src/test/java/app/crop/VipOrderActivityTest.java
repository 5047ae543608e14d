package app.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.bridge.paster.itf.IPaste;
import com.weldeza.stepcount.mine.api.VipOrder;
import com.weldeza.stepcount.mine.mine.MineVipViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.common.module.service.ServiceLocator;
import app.data.repository.injection.Injection;
import app.sdk.mine.navigation.AgreementPlugin;

@RunWith(RobolectricTestRunner.class)
public class VipOrderActivityTest {
    private static VipOrder order(String id, String price) {
        return new VipOrder("u1", id, 1, 0L, 0L, 0L, "vip", "43", price);
    }

    @Test
    public void ordersRefreshAndTheDetailPage() {
        PasteManager.INSTANCE.init((IPaste) Proxy.newProxyInstance(IPaste.class.getClassLoader(), new Class<?>[]{IPaste.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false
                        : method.getReturnType() == java.util.Map.class ? Collections.emptyMap()
                        : method.getName().equals("hostName") ? "http://127.0.0.1:8765" : ""));
        List<String> opened = new ArrayList<>();
        ServiceLocator.INSTANCE.register(AgreementPlugin.class.getName(), Proxy.newProxyInstance(AgreementPlugin.class.getClassLoader(),
                new Class<?>[]{AgreementPlugin.class}, (proxy, method, args) -> {
                    opened.add(method.getName());
                    return null;
                }));
        shadowOf(Looper.getMainLooper()).idle(); // the app's start-up work first
        VipOrderActivity activity = Robolectric.buildActivity(VipOrderActivity.class).setup().get();
        MineVipViewModel model = new ViewModelProvider(activity, Injection.INSTANCE.provideViewModelFactory(activity)).get(MineVipViewModel.class);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refresh.isRefreshing()); // opening refreshes page 1; the signed call fails, so it is never finished
        long end = System.currentTimeMillis() + 10_000;
        while (model.getOrderErrorData().getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, model.getOrderErrorData().getValue());

        // An answered page replaces the list while refreshing
        model.getOrderData().setValue(Arrays.asList(order("o1", "9.9"), order("o2", "19.9")));
        assertEquals(2, recycler.getAdapter().getItemCount());
        model.getOrderData().setValue(Collections.singletonList(order("o3", "29.9")));
        assertEquals(1, recycler.getAdapter().getItemCount());
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(0);
        assertEquals("o3", ((TextView) holder.itemView.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals("29.9", ((TextView) holder.itemView.findViewById(R.id.tv_order_price)).getText().toString());

        activity.findViewById(R.id.click_detail).performClick();
        assertEquals(Collections.singletonList("open"), opened);
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
