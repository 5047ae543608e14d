/*
 * Presents one VIP goods offer with its name and price and asks the user to accept an agreement
 * before buying. onCreate fills the price and name views from the goods and ticks the agreement
 * box in advance. It then wires the box, close, confirm and privacy-link clicks to the static
 * handlers and applies the configured price text through refreshPrice. Confirm or close runs the
 * matching callback and then dismisses, but confirm is refused with a toast while the box is
 * unticked. Back press and outside touches are disabled, so those two buttons are the exits.
 */
package app.ui.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.stepcount.mine.api.VipGoods;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.main.base.config.VipTextConfig;
import app.ui.dialog2.SizedDialog;
import app.media.image.ToastUtils;
import app.main.base.ui.Ids;
import app.main.base.ui.Layouts;
import app.core.StringTable;
import app.analytics.events.AnalyticsEventKt;
import app.sdk.mine.navigation.AgreementPlugin;
import app.common.module.service.ServiceLocator;

public final class VipGoodsDialog extends SizedDialog {

    public final Function0<Unit> onConfirm;
    public final Function0<Unit> onCancel;
    public final VipGoods goods;
    /**
     * Only chooses which analytics event name is logged when the dialog opens and on confirm; it
     * has no effect on the agreement box.
     */
    public final boolean autoAgree;

    public VipGoodsDialog(Context context, VipGoods goods, Function0<Unit> onConfirm, Function0<Unit> onCancel, boolean autoAgree) {
        super(context, LayoutInflater.from(context).inflate(Layouts.layoutVipGoods, new FrameLayout(context)), -1, -1, 0, 0.0F, 48, null);
        Intrinsics.checkNotNullParameter(context, StringTable.decode(""));
        Intrinsics.checkNotNullParameter(goods, StringTable.decode(""));
        Intrinsics.checkNotNullParameter(onConfirm, StringTable.decode(""));
        Intrinsics.checkNotNullParameter(onCancel, StringTable.decode(""));
        this.goods = goods;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.autoAgree = autoAgree;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        AnalyticsEventKt.logEvent$default(StringTable.decode(autoAgree ? "" : ""), null, null, null, null, null, null, null, null, null, null, null, 4094, null);
        ((TextView) findViewById(Ids.totalPriceText)).setText(StringTable.decode("") + goods.getPrice() + StringTable.decode(""));
        ((TextView) findViewById(Ids.priceText)).setText(String.valueOf(goods.getPrice()));
        ((TextView) findViewById(Ids.goodsNameText)).setText(String.valueOf(goods.getGoodsName()));
        ((ImageView) findViewById(Ids.checkBox)).setSelected(true);
        ((ImageView) findViewById(Ids.checkBox)).setOnClickListener(view -> toggleAgreement(this, view));
        ((ImageView) findViewById(Ids.closeView)).setOnClickListener(view -> onCloseClick(this, view));
        ((ImageView) findViewById(Ids.confirmButton)).setOnClickListener(view -> onConfirmClick(this, view));
        TextView privacyLink = (TextView) VipGoodsDialog.this.findViewById(Ids.privacyLink);
        if (privacyLink != null) {
            // Unlike the other views, the privacy link may be missing from the layout, and then it
            // gets no listener.
            privacyLink.setOnClickListener(VipGoodsDialog::openPrivacyAgreement);
        }
        // Runs last, after the goods price has been written to priceText. It changes only
        // priceView, which is a separate view.
        refreshPrice();
    }

    /**
     * Calls onCancel before dismiss, so the callback runs while the dialog is still showing.
     */
    public static final void onCloseClick(VipGoodsDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, StringTable.decode(""));
        this$0.onCancel.invoke();
        this$0.dismiss();
    }

    /**
     * The confirm tap is logged before the box is checked, so the event is recorded even when the
     * purchase is refused.
     */
    public static final void onConfirmClick(VipGoodsDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, StringTable.decode(""));
        AnalyticsEventKt.logEventExtended$default(StringTable.decode(this$0.autoAgree ? "" : ""), null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32766, null);
        // The purchase only goes on once the agreement box is ticked
        if (!((ImageView) this$0.findViewById(Ids.checkBox)).isSelected()) {
            Context context = this$0.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringTable.decode(""));
            ToastUtils.showToast(context, StringTable.decode(""), 0, 4, null);
            return;
        }
        // Reached only with the box ticked; onConfirm runs before dismiss.
        this$0.onConfirm.invoke();
        this$0.dismiss();
    }

    public static final void openPrivacyAgreement(View view) {
        // Reads the VIP privacy agreement value on every tap and passes it, with the view's
        // context, to the AgreementPlugin that ServiceLocator resolves.
        String vipPrivacyAgreement = PasteManager.INSTANCE.getVipPrivacyAgreement();
        ServiceLocator.INSTANCE.get(AgreementPlugin.class).open(view.getContext(), StringTable.decode(""), vipPrivacyAgreement);
    }

    /**
     * Applies the size and text from VipTextConfig to priceView. The configured size must parse as
     * a float, or parseFloat throws NumberFormatException. It is public, so it can be called again
     * to reapply the config.
     */
    public final void refreshPrice() {
        String textSize = VipTextConfig.instance.getTextSize();
        TextView priceView = (TextView) findViewById(Ids.priceView);
        if (priceView != null) {
            // Unit 1 is dp
            priceView.setTextSize(1, Float.parseFloat(textSize));
        }
        TextView textView = (TextView) findViewById(Ids.priceView);
        if (textView != null) {
            textView.setText(VipTextConfig.instance.getText());
        }
    }

    /**
     * Flips the selected state that onConfirmClick reads as the user's agreement.
     */
    public static final void toggleAgreement(VipGoodsDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, StringTable.decode(""));
        ((ImageView) this$0.findViewById(Ids.checkBox)).setSelected(!((ImageView) this$0.findViewById(Ids.checkBox)).isSelected());
    }

}
