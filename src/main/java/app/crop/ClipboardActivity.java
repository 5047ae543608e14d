/*
 * Screen that shows the photo path held by ImageHolder.instance and lets the user copy it or close
 * the screen. onCreate binds the text and two buttons. The copy click goes through onCopyClick to
 * copyToClipboard, which puts the path on the system clipboard and shows a toast. The close click
 * finishes the activity.
 */
package app.crop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import app.home.support.IdValues;
import app.home.support.LayoutValues;
import androidx.appcompat.app.AppCompatActivity;
import app.media.image.ToastUtils;
import app.core.StringTable;
import app.camera.result.ImageHolder;

public final class ClipboardActivity extends AppCompatActivity {
    public ClipboardActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutValues.clipboardLayout);
        TextView textView = (TextView) findViewById(IdValues.contentText);
        // Each view is null-checked, so a layout without that id skips that binding rather than
        // failing.
        if (textView != null) {
            textView.setText(ImageHolder.instance.getPhotoPath());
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
        Intrinsics.checkNotNullParameter(clipboardActivity, StringTable.resolve(""));
        final Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringTable.resolve(""));
        // The path is read again at click time, so this copies whatever the holder has then, which
        // may differ from the text shown at creation.
        clipboardActivity.copyToClipboard(context, ImageHolder.instance.getPhotoPath());
    }

    public final void copyToClipboard(Context context, String str) {
        Object systemService = context.getSystemService(StringTable.resolve(""));
        // The looked-up service is cast to ClipboardManager; a null result becomes an explicit
        // NullPointerException here instead of failing later on the setPrimaryClip call.
        if (systemService == null) {
            throw new NullPointerException(StringTable.resolve(""));
        }
        ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText(StringTable.resolve(""), str));
        ToastUtils.showToast(context, StringTable.resolve(""), 0, 4, null);
    }

    public static final void onCloseClick(ClipboardActivity clipboardActivity, View v) {
        Intrinsics.checkNotNullParameter(clipboardActivity, StringTable.resolve(""));
        clipboardActivity.finish();
    }
}
