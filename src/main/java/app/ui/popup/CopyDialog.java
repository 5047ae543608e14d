/*
 * Shows a dialog with text read from AppConfig.instance, split by a separator into a title and a
 * content line, and lets the user copy that text or close the dialog. onCreate fills the views and
 * then attaches click listeners. Each listener goes through one of the static handlers, which
 * either pass the whole original text to copyToClipboard or call dismiss. copyToClipboard puts the
 * text on the system clipboard and then shows a toast.
 */
package app.ui.popup;

import kotlin.jvm.internal.Intrinsics;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.text.StringsKt;


import app.ui.dialog2.SizedDialog;
import app.startup2.AppConfig;
import app.main.module.popup.Layouts;
import app.main.module.popup.ViewIds;
import app.media.image.ToastUtils;
import app.core.StringTable;

public final class CopyDialog extends SizedDialog {
  public CopyDialog(Context context) {
    super(context, inflateView(context), -1, -1, 0, 0.0f, 48, null);
  }

  /**
   * Inflates the layout with a new FrameLayout as root. Because a root is passed, attachToRoot
   * defaults to true, so the View returned and handed to the superclass is that FrameLayout
   * wrapping the inflated layout.
   */
  private static View inflateView(Context context) {
    Intrinsics.checkNotNullParameter(context, StringTable.resolve(""));
    View inflateView = LayoutInflater.from(context).inflate(Layouts.dialogLayout, new FrameLayout(context));
    Intrinsics.checkNotNullExpressionValue(inflateView, StringTable.resolve(""));
    return inflateView;
  }

  /**
   * Copies the full unsplit text, not just the content part, using the clicked view's context;
   * copyOnTextClick does the same for the content view.
   */
  public static final void copyOnButtonClick(String str, CopyDialog copyDialog, View view) {
    Intrinsics.checkNotNullParameter(str, StringTable.resolve(""));
    Intrinsics.checkNotNullParameter(copyDialog, StringTable.resolve(""));
    Context context = view.getContext();
    Intrinsics.checkNotNullExpressionValue(context, StringTable.resolve(""));
    copyDialog.copyToClipboard(context, str);
  }

  /**
   * Closes the dialog from the close icon; dismissOnClick does the same for the dismiss icon.
   */
  public static final void dismissOnCloseClick(CopyDialog copyDialog, View view) {
    Intrinsics.checkNotNullParameter(copyDialog, StringTable.resolve(""));
    copyDialog.dismiss();
  }

  public static final void copyOnTextClick(String str, CopyDialog copyDialog, View view) {
    Intrinsics.checkNotNullParameter(str, StringTable.resolve(""));
    Intrinsics.checkNotNullParameter(copyDialog, StringTable.resolve(""));
    Context context = view.getContext();
    Intrinsics.checkNotNullExpressionValue(context, StringTable.resolve(""));
    copyDialog.copyToClipboard(context, str);
  }

  public static final void dismissOnClick(CopyDialog copyDialog, View view) {
    Intrinsics.checkNotNullParameter(copyDialog, StringTable.resolve(""));
    copyDialog.dismiss();
  }

  @Override
  public void onCreate(Bundle bundle) {
    Object result;
    super.onCreate(bundle);
    final String text = AppConfig.instance.getCopyText();
    // Limit 0 means no limit, so text with the separator twice gives three parts and only the
    // first two are displayed below.
    List<String> parts = StringsKt.split(text, new String[]{StringTable.resolve("")}, false, 0);
    if (parts != null && !parts.isEmpty()) {
      // Show the text as title and content; if it cannot be split, show it whole
      try {
        // parts.get(1) throws for a one-part list before any view is touched, so the title keeps
        // its layout default. A missing title or content view also throws here and takes the same
        // fallback.
        Result.Companion companion = Result.Companion;
        String title = parts.get(0);
        String content = parts.get(1);
        ((TextView) findViewById(ViewIds.tvTitle)).setText(title);
        ((TextView) findViewById(ViewIds.tvContent)).setText(content);
        result = Unit.INSTANCE;
      } catch (Throwable th) {
        Result.Companion companion2 = Result.Companion;
        result = ResultKt.createFailure(th);
      }
      if (result instanceof Result.Failure) {
        ((TextView) findViewById(ViewIds.tvContent)).setText(text);
      }
    } else {
      ((TextView) findViewById(ViewIds.tvContent)).setText(text);
    }
    // Both the content view and the copy button copy text, the unsplit string, so a title and
    // content pair is copied together with its separator.
    TextView textView = (TextView) findViewById(ViewIds.tvContent);
    if (textView != null) {
      textView.setOnClickListener(view -> copyOnTextClick(text, this, view));
    }
    ImageView imageView = (ImageView) findViewById(ViewIds.ivDismiss);
    if (imageView != null) {
      imageView.setOnClickListener(view -> dismissOnClick(this, view));
    }
    ImageView imageView2 = (ImageView) findViewById(ViewIds.ivClose);
    if (imageView2 != null) {
      imageView2.setOnClickListener(view -> dismissOnCloseClick(this, view));
    }
    ((TextView) findViewById(ViewIds.btnCopy)).setOnClickListener(view -> copyOnButtonClick(text, this, view));
  }

  /**
   * Looks up a system service by a StringTable name, casts it to ClipboardManager and throws
   * NullPointerException if none is returned. The clip label also comes from StringTable, and the
   * toast runs only after setPrimaryClip returns without throwing.
   */
  public final void copyToClipboard(Context context, String str) {
    Object systemService = context.getSystemService(StringTable.resolve(""));
    if (systemService == null) {
      throw new NullPointerException(StringTable.resolve(""));
    }
    ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText(StringTable.resolve(""), str));
    ToastUtils.showToast(context, StringTable.resolve(""), 0, 4, null);
  }
}
