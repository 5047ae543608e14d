/*
 * Shows a captured photo as a poster together with the landmark found for it. The photo comes from
 * the shared ImageHolder and goes into two image views. The save button hands the same photo to
 * saveBitmapWithPermission, and the back button closes the page. Base-class callbacks drive a
 * loading dialog: onPrepare shows it, and onResultReady and onDestroy dismiss it. reportText
 * parses the JSON result with Gson and shows the landmark, or a placeholder in the empty-landmark
 * color when there is none.
 */
package app.crop;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.weldeza.stepcount.common_ui.widget.dialog.LoadingDialog;
import com.weldeza.stepcount.home.CommonResultActivity;
import com.weldeza.stepcount.home.data.ReSignResultSection;
import com.weldeza.stepcount.home.data.SignResultEntity;

import java.util.LinkedHashMap;
import java.util.Map;

import app.base.common.support.ColorValues;
import app.home.support.IdValues;
import app.home.support.LayoutValues;
import app.ui.dialog2.SizedDialog;
import app.camera.result.ImageHolder;
import app.core.StringTable;

public final class SignPosterActivity extends CommonResultActivity {

  public LoadingDialog loadingDialog;
  /**
   * Lookup cache for findViewCached, keyed by view id; only non-null results are stored.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  /**
   * The static handlers take the activity as an argument; save does nothing when the holder has no
   * photo.
   */
  public static final void onSaveClick(SignPosterActivity activity, View it) {
    Bitmap bitmap = ImageHolder.instance.getPhoto();
    if (bitmap != null) {
      activity.saveBitmapWithPermission(bitmap);
    }
  }

  public static final void onCloseClick(SignPosterActivity activity, View it) {
    activity.finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both image views show the same bitmap from the holder.
    Bitmap bitmap = ImageHolder.instance.getPhoto();
    ((ImageView)this.findViewCached(IdValues.photoImage)).setImageBitmap(bitmap);
    ((RoundImageView)this.findViewCached(IdValues.roundPhoto)).setImageBitmap(bitmap);
    ImageView backView = (ImageView)this.findViewCached(IdValues.backBtn);
    // Listeners are attached only when the view exists in the layout.
    if (backView != null) {
      backView.setOnClickListener(
          (v) -> onCloseClick(SignPosterActivity.this, v));
    }

    TextView saveView = (TextView)this.findViewCached(IdValues.saveBtn);
    if (saveView != null) {
      saveView.setOnClickListener(
          (v) -> onSaveClick(SignPosterActivity.this, v));
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Dismissed here so the dialog does not outlive the activity's window; the field is then
    // cleared to drop the reference.
    SizedDialog dialog = this.loadingDialog;
    if (dialog != null) {
      dialog.dismiss();
    }

    this.loadingDialog = null;
  }

  @Override
  public void onPrepare() {
    super.onPrepare();
    // Skipped when the activity is finishing or destroyed, since a dialog cannot be shown on a
    // window that is going away.
    if (!this.isFinishing() && !this.isDestroyed()) {
      this.loadingDialog = new LoadingDialog(this);
      LoadingDialog dialog = this.loadingDialog;
      if (dialog != null) {
        dialog.show();
      }

    }
  }

  // 缓存已查找过的控件
  public View findViewCached(int id) {
    // A miss calls findViewById again each time. A null result is never cached, so a view added
    // later is still found.
    Map<Integer, View> map = this.viewCache;
    View view = map.get(id);
    if (view == null) {
      view = this.findViewById(id);
      if (view != null) {
        map.put(id, view);
      }
    }
    return view;
  }

  @Override
  public void onResultReady() {
    super.onResultReady();
    // Dismisses only while the activity is alive; if it is already finishing, onDestroy does the
    // dismissal.
    if (!this.isFinishing() && !this.isDestroyed()) {
      SizedDialog dialog = this.loadingDialog;
      if (dialog != null) {
        dialog.dismiss();
      }

      this.loadingDialog = null;
    }
  }

  @Override
  public int getLayoutId() {
    return LayoutValues.activitySignPoster;
  }

  @Override
  public void reportText(String textResult) {
    super.reportText(textResult);
    if (!this.isFinishing() && !this.isDestroyed()) {
      // Empty input sets the placeholder at once. Gson returns null for null or empty text, so the
      // parse below then adds nothing.
      if (TextUtils.isEmpty(textResult)) {
        ((TextView)this.findViewCached(IdValues.landmarkText)).setTextColor(ContextCompat.getColor(this, ColorValues.emptyLandmarkColor));
        ((TextView)this.findViewCached(IdValues.landmarkText)).setText(StringTable.resolve(""));
      }

      SignResultEntity entity = new Gson().fromJson(textResult, SignResultEntity.class);
      if (entity != null) {
        ReSignResultSection result = entity.getResult();
        boolean noLandmark;
        // A missing result section and an empty landmark both count as no landmark.
        if (result != null) {
          CharSequence landmark = result.getLandmark();
          noLandmark = landmark == null || landmark.length() == 0;
        } else {
          noLandmark = true;
        }

        if (noLandmark) {
          ((TextView)this.findViewCached(IdValues.landmarkText)).setTextColor(ContextCompat.getColor(this, ColorValues.emptyLandmarkColor));
          ((TextView)this.findViewCached(IdValues.landmarkText)).setText(StringTable.resolve(""));
        } else {
          TextView landmarkView = (TextView)this.findViewCached(IdValues.landmarkText);
          result = entity.getResult();
          // Shows the landmark read again from the parsed result.
          landmarkView.setText(result != null ? result.getLandmark() : null);
        }
      }

    }
  }
}
