/*
 * Shows the outcome of a photo-processing run driven by CommonResultActivity. onPrepare shows a
 * loading dialog and onResultReady dismisses it. reportResult stores the bitmap and shows it with
 * a numeric value, while saveBitmap shows the saved image with a status message. The action
 * button's text acts as state: onActionClick compares it with a table string to choose between
 * saving the stored bitmap and rerunning initData, and a retry counter limits the reruns. Views
 * come through a per-activity cache, and the dialog and bitmap are released in onDestroy.
 */
package app.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldeza.bridge.home.CameraConfig;
import com.weldeza.stepcount.common_ui.widget.dialog.LoadingDialog;
import com.weldeza.stepcount.home.CommonResultActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import app.home.support.IdValues;
import app.home.support.LayoutValues;
import app.core.StringTable;
import app.media.image.ToastUtils;
import app.sdk.mine.navigation.AgreementPlugin;
import app.sdk.mine.observer.AgreementState;
import app.common.module.service.ServiceLocator;
import app.media.loader.ImageLoader;

public final class PhotoResultActivity extends CommonResultActivity {

    /**
     * Maps view ids to views already found so repeated lookups skip findViewById; only non-null
     * results are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    public LoadingDialog loadingDialog;
    /**
     * Set by reportResult, saved by onActionClick when present, recycled and cleared in onDestroy.
     */
    public Bitmap capturedBitmap;
    /**
     * Counts reruns started from the action button; it starts at 0, so reruns happen while it is
     * 0, 1 or 2.
     */
    public int retryCount;

    @Override
    public int getLayoutId() {
        return LayoutValues.activityPhotoResult;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView titleView = (TextView) findCachedView(IdValues.titleText);
        CameraConfig cameraConfig = getCameraConfig();
        // The title is set to null text when the base class provides no config.
        titleView.setText(cameraConfig != null ? cameraConfig.getTitle() : null);
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialog loadingDialog2 = this.loadingDialog;
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
        this.loadingDialog = null;
        Bitmap bitmap = this.capturedBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        this.capturedBitmap = null;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Showing a dialog on the window of a finishing or destroyed activity can fail, so the
        // dialog is only created while the activity is alive.
        if (!isFinishing() && !isDestroyed()) {
            LoadingDialog loadingDialog2 = new LoadingDialog(this);
            this.loadingDialog = loadingDialog2;
            if (loadingDialog2 != null) {
                loadingDialog2.show();
            }
        }
    }

    @Override
    public void reportResult(Bitmap bitmap, int i) {
        super.reportResult(bitmap, i);
        // Results arriving after the activity starts finishing are ignored, so no view or field is
        // touched then.
        if (!isFinishing() && !isDestroyed()) {
            this.capturedBitmap = bitmap;
            TextView textView = (TextView) findCachedView(IdValues.statusText);
            textView.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) findCachedView(IdValues.previewImage);
            if (imageView != null) {
                ImageLoader.with(this).setThumbnail(bitmap).into(imageView);
            }
            TextView textView2 = (TextView) findCachedView(IdValues.statusText);
            if (textView2 != null) {
                // The integer is shown as plain text, e.g. 42 is displayed as "42".
                textView2.setText("" + i + "");
            }
            TextView textView3 = (TextView) findCachedView(IdValues.statusText);
            if (textView3 != null) {
                textView3.setTextColor(Color.BLACK);
            }
            TextView textView4 = (TextView) findCachedView(IdValues.actionButton);
            // onActionClick reads this label back to pick its branch.
            textView4.setText(StringTable.resolve(""));
        }
    }

    @Override
    public void saveBitmap(Bitmap bitmap) {
        // Unlike reportResult, this neither checks for a finishing activity nor stores the bitmap.
        super.saveBitmap(bitmap);
        TextView textView = (TextView) findCachedView(IdValues.statusText);
        textView.setVisibility(View.VISIBLE);
        TextView textView2 = (TextView) findCachedView(IdValues.statusText);
        if (textView2 != null) {
            textView2.setText(StringTable.resolve(""));
        }
        TextView textView3 = (TextView) findCachedView(IdValues.actionButton);
        textView3.setText(StringTable.resolve(""));
        ImageView imageView = (ImageView) findCachedView(IdValues.previewImage);
        if (imageView != null) {
            ImageLoader.with(this).setThumbnail(bitmap).into(imageView);
        }
    }

    @Override
    public void onResultReady() {
        // If the activity is already finishing, the dialog is left for onDestroy to dismiss.
        super.onResultReady();
        if (!isFinishing() && !isDestroyed()) {
            LoadingDialog loadingDialog2 = this.loadingDialog;
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            }
            this.loadingDialog = null;
        }
    }

    /**
     * Views missing from the layout are skipped, so no listener is bound for them.
     */
    public final void bindClickListeners() {
        TextView textView = (TextView) findCachedView(IdValues.actionButton);
        if (textView != null) {
            textView.setOnClickListener(view -> onActionClick(this, view));
        }
        ImageView imageView = (ImageView) findCachedView(IdValues.homeButton);
        if (imageView != null) {
            imageView.setOnClickListener(view -> onHomeClick(this, view));
        }
        LinearLayout linearLayout = (LinearLayout) findCachedView(IdValues.backLayout);
        if (linearLayout != null) {
            linearLayout.setOnClickListener(view -> onBackClick(this, view));
        }
    }

    public static final void onActionClick(PhotoResultActivity photoResultActivity, View view) {
        int i = 0;
        TextView actionView = (TextView) photoResultActivity.findCachedView(IdValues.actionButton);
        String message;
        // A missing button gives the text "null" through String.valueOf, which is then compared
        // like any other label.
        if (String.valueOf(actionView != null ? actionView.getText() : null).equals(StringTable.resolve(""))) {
            Bitmap bitmap = photoResultActivity.capturedBitmap;
            if (bitmap != null) {
                if (bitmap != null) {
                    photoResultActivity.saveBitmapWithPermission(bitmap);
                }
                return;
            }
            // The label calls for saving but no bitmap has arrived yet, so only a toast is shown.
            message = "";
        } else if (photoResultActivity.retryCount <= 2) {
            // Run the processing again, at most three extra times
            i = photoResultActivity.retryCount + 1;
            // For example, the first three taps set the counter to 1, 2 and 3; a fourth sees 3 > 2
            // and shows the toast instead.
            photoResultActivity.retryCount = i;
            photoResultActivity.initData();
            TextView textView = (TextView) photoResultActivity.findCachedView(IdValues.statusText);
            // Hides the status until the rerun reports again; INVISIBLE keeps the view's layout
            // space.
            textView.setVisibility(View.INVISIBLE);
            return;
        } else {
            message = "";
        }
        // Shared exit for both failure cases; only the message string differs.
        ToastUtils.showToast(photoResultActivity, StringTable.resolve(message), 0, 4, null);
    }

    public static final void onHomeClick(PhotoResultActivity photoResultActivity, View view) {
        // Open the module's screen when it is enabled, else the main screen
        photoResultActivity.startActivity(ServiceLocator.get(AgreementState.class).isEnabled() ? new Intent(photoResultActivity, ServiceLocator.get(AgreementPlugin.class).getActivityClass()) : new Intent(photoResultActivity, MainActivity.class));
        // Finishing here keeps this result screen from staying under the screen just opened.
        photoResultActivity.finish();
    }

    public static final void onBackClick(PhotoResultActivity photoResultActivity, View view) {
        // This control only closes the screen, unlike the system back key, which also opens the
        // home destination.
        photoResultActivity.finish();
    }

    @Override
    public void onBackPressed() {
        // The super call normally finishes the activity; the start below still opens the chosen
        // screen.
        super.onBackPressed();
        startActivity(ServiceLocator.get(AgreementState.class).isEnabled() ? new Intent(this, ServiceLocator.get(AgreementPlugin.class).getActivityClass()) : new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Returns the view with this id, caching hits; a miss returns null and is looked up again on
     * the next call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(Integer.valueOf(i), view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
