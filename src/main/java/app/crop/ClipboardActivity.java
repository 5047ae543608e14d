package app.crop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;

import u62au627u641.u646u641u646u644u644.u62au646u62au64au627u638u644u64au641.u638u62au641u638u627u641_2;

import app.home.support.IdValues;
import app.home.support.LayoutValues;
import common.core.ui.activity.base.AppInfo;
import common.core.ui.widget.ToastUtils;
import app.core.StringTable;
import app.camera.result.ImageHolder;

public final class ClipboardActivity extends AppInfo {
    public ClipboardActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutValues.clipboardLayout);
        TextView textView = (TextView) findViewById(IdValues.contentText);
        if (textView != null) {
            textView.setText(ImageHolder.Companion.getPhotoPath());
        }
        View copyButton = findViewById(IdValues.copyButton);
        if (copyButton != null) {
            copyButton.setOnClickListener(view -> onCopyClick(this, view));
        }
        View closeButton = findViewById(IdValues.closeButton);
        if (closeButton != null) {
            closeButton.setOnClickListener(view -> onCloseClick(this, view));
        }
    }

    public static final void onCopyClick(final ClipboardActivity clipboardActivity, final View view) {
        u638u62au641u638u627u641_2.تنتياظليف(clipboardActivity, StringTable.resolve(""));
        final Context context = view.getContext();
        u638u62au641u638u627u641_2.انايينيل(context, StringTable.resolve(""));
        clipboardActivity.copyToClipboard(context, ImageHolder.Companion.getPhotoPath());
    }

    public final void copyToClipboard(Context context, String str) {
        Object systemService = context.getSystemService(StringTable.resolve(""));
        if (systemService == null) {
            throw new NullPointerException(StringTable.resolve(""));
        }
        ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText(StringTable.resolve(""), str));
        ToastUtils.showToast(context, StringTable.resolve(""), 0, 4, null);
    }

    public static final void onCloseClick(ClipboardActivity clipboardActivity, View v) {
        u638u62au641u638u627u641_2.تنتياظليف(clipboardActivity, StringTable.resolve(""));
        clipboardActivity.finish();
    }
}
