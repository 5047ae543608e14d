/*
 * Shows an image handed over by Uri in a crop view and lets the user rotate it, pick a recognition
 * category from a popup list, and confirm the crop. On confirm the cropped bitmap is compressed
 * with Tiny, its thumbnail is stored in ImageHolder, and the result activity named by the current
 * CameraConfig is started before this one finishes. cameraConfig is the shared state tying these
 * steps together: readIntent sets it from the intent, onOptionSelected may replace it, and
 * onCompressed reads it to pick the next screen. The static handlers take the activity as a
 * parameter, and the click lambdas registered in onCreate forward to them.
 */
package app.crop;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.weldeza.bridge.home.CameraConfig;
import com.weldeza.bridge.home.ResultPage;
import com.weldeza.bridge.home.ResultType;
import com.zxy.tiny.Tiny;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Result;

import app.home.support.IdValues;
import app.home.support.LayoutValues;
import app.camera.popup.ListPopup;
import app.common.core.support.popup.graphics.bitmap.BitmapRotation;
import app.ui.dialog.PrefUtil;
import app.core.StringTable;
import androidx.appcompat.app.AppCompatActivity;
import app.analytics.events.EventTracker;
import app.camera.result.CameraLauncher;
import app.camera.result.ImageHolder;
import app.camera.result.ResultConfigFactory;
import app.camera.result.ResultLabels;
import app.common.module.service.ServiceLocator;
import app.media.compress.bitmap.CompressResult;
import app.config.core.AppContext;

public final class ImageCropActivity extends AppCompatActivity {
    /**
     * Intent extra key for the image Uri; readIntent reads it as a Parcelable and passes it to the
     * crop view.
     */
    public static final String EXTRA_IMAGE_URI = StringTable.resolve("");

    /**
     * Resolved once when the activity is constructed; its camera activity becomes the result
     * target for the categories whose config onOptionSelected builds by hand.
     */
    public final CameraLauncher cameraLauncher = ServiceLocator.INSTANCE.get(CameraLauncher.class);
    /**
     * Origin tag read from the intent, or a fallback when absent; passed to the result activity
     * and to the analytics event.
     */
    public String pageTag;
    /**
     * Starting at -1 makes the first click pass isFastClick, since any current time minus -1
     * exceeds 1000.
     */
    public long lastClickTime = -1L;

    /**
     * May stay null if the intent carries no CameraConfig and no category is chosen; onCompressed
     * then stores the thumbnail but opens nothing.
     */
    public CameraConfig cameraConfig;
    public Uri imageUri;
    /**
     * rotateImage rotates currentBitmap when set, otherwise originalBitmap, and always writes the
     * outcome back to currentBitmap.
     */
    public Bitmap originalBitmap, currentBitmap;
    /**
     * Id-to-view lookups filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache;

    static {
        new Companion(null);
    }

    public ImageCropActivity() {
        viewCache = new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutValues.activity_image_crop);
        // Tiny must be initialised before confirmCrop asks Tiny.getInstance() to compress.
        Tiny.getInstance().init(AppContext.getApplication());

        // First-run tutorial: when the stored preference matches the marker value, a looping
        // animation is shown. The preference is then overwritten, so later launches skip this
        // block.
        if (Intrinsics.areEqual(PrefUtil.get(this, StringTable.resolve(""), StringTable.resolve("")).toString(), StringTable.resolve(""))) {
            LottieAnimationView guide = (LottieAnimationView) findViewById(IdValues.img_tutorial);
            Intrinsics.checkNotNullExpressionValue(guide, StringTable.resolve(""));
            guide.setVisibility(View.VISIBLE);
            guide.setImageAssetsFolder(StringTable.resolve(""));
            guide.setAnimation(StringTable.resolve(""));
            guide.loop(true);
            guide.playAnimation();

            Group group = (Group) findCachedView(IdValues.group_tutorial);
            // Tapping the tutorial group hides both the animation and the group.
            group.setOnClickListener(view -> ImageCropActivity.hideGuide(guide, this, view));
            PrefUtil.put(this, StringTable.resolve(""), StringTable.resolve(""));
        }

        ((TextView) findViewById(IdValues.activity_crop_cancle))
                .setOnClickListener(view -> ImageCropActivity.closeActivity(this, view));

        ((TextView) findViewById(IdValues.activity_crop_rotate_image)).setOnClickListener(view -> ImageCropActivity.rotateImage(this, view));

        ((TextView) findViewById(IdValues.activity_crop_apply)).setOnClickListener(view -> ImageCropActivity.confirmCrop(this, view));

        TextView picker = (TextView) findViewById(IdValues.activity_crop_item_type);
        // The picker label starts as the last stored category text, or an empty string when none
        // is stored.
        picker.setText(PrefUtil.get(this, StringTable.resolve(""), "").toString());
        final ListPopup popup = new ListPopup(this);

        // Two candidate label lists for the category popup, five and six entries; only one is
        // handed to the popup.
        String[] desc = new String[]{
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve("")
        };
        String[] descg = new String[]{
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve("")
        };
        String[] selectedItem = new String[]{
                ""
        };

        // Picks the popup list from a stored source value. A match on the first value selects the
        // six-label list. A mismatch on the second hides the category row and keeps the one-entry
        // list holding an empty string. Any other case uses the five-label list.
        String from = PrefUtil.get(this, StringTable.resolve(""), StringTable.resolve("")).toString();

        if (Intrinsics.areEqual(from, StringTable.resolve(""))) {
            selectedItem = descg;
        } else if (!Intrinsics.areEqual(from, StringTable.resolve(""))) {
            LinearLayout linearLayout = (LinearLayout) findCachedView(IdValues.activity_crop_type_layout);
            Intrinsics.checkNotNullExpressionValue(linearLayout, StringTable.resolve(""));
            linearLayout.setVisibility(View.GONE);
        } else {
            selectedItem = desc;
        }
        popup.addItems(selectedItem);
        // Copied into an effectively final variable so the item-click lambda can capture the array
        // chosen above.
        String[] finalSelectedItem = selectedItem;
        popup.setOnItemClickListener((parent, view, position, id)
                -> ImageCropActivity.onOptionSelected(this, finalSelectedItem, popup, parent, view, position, id));
        ((LinearLayout) findViewById(IdValues.activity_crop_type_layout))
                .setOnClickListener(view -> ImageCropActivity.onPickerClick(popup, view));
        // Runs last, after every listener is attached, so the image load starts once the screen is
        // fully wired.
        readIntent();
    }

    /**
     * Hides the tutorial animation and its group together, so neither stays on screen after one
     * tap.
     */
    public static final void hideGuide(LottieAnimationView guide, ImageCropActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, StringTable.resolve(""));
        Intrinsics.checkNotNullExpressionValue(guide, StringTable.resolve(""));
        guide.setVisibility(View.GONE);
        Group groupTutorial = (Group) activity.findCachedView(IdValues.group_tutorial);
        Intrinsics.checkNotNullExpressionValue(groupTutorial, StringTable.resolve(""));
        groupTutorial.setVisibility(View.GONE);
    }

    /**
     * Keeps the bitmap and the crop view turning together. The bitmap goes through BitmapRotation
     * with the argument 6, and the view turns by 90 degrees. If both bitmaps are null,
     * currentBitmap stays null but the view still rotates.
     */
    public static final void rotateImage(ImageCropActivity activity, View view) {
        Bitmap rotatedImage;
        Intrinsics.checkNotNullParameter(activity, StringTable.resolve(""));
        if (activity.currentBitmap != null) {
            rotatedImage = activity.currentBitmap != null ? BitmapRotation.rotate(activity.currentBitmap, 6) : null;
        } else {
            rotatedImage = activity.originalBitmap != null ? BitmapRotation.rotate(
                    activity.originalBitmap, 6) : null;
        }
        activity.currentBitmap = rotatedImage;
        ((CropImageView) activity.findCachedView(IdValues.cropImageView)).rotateImage(90);
    }

    public static final void closeActivity(ImageCropActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, StringTable.resolve(""));
        // Finishes without calling setResult, so the caller receives the default cancelled result.
        activity.finish();
    }

    /**
     * Compression callback from confirmCrop. A failed compression returns at once. On success the
     * thumbnail is stored first, and a result screen opens only when both cameraConfig and its
     * result activity class are non-null. Any exception thrown along the way is caught and printed
     * instead of crashing the callback.
     */
    public static final void onCompressed(ImageCropActivity activity, boolean success, Bitmap bitmap, Throwable error) {
        Intrinsics.checkNotNullParameter(activity, StringTable.resolve(""));
        if (!success) {
            return;
        }
        ImageHolder.instance.setThumbnail(bitmap);
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            CameraConfig config = activity.cameraConfig;
            if (config != null) {
                if (config.getResultPage().getResultAct() != null) {
                    Intent intent = new Intent(activity, config.getResultPage().getResultAct());
                    // The result activity receives the full config and the origin tag as extras.
                    intent.putExtra(StringTable.resolve(""), config);
                    intent.putExtra(StringTable.resolve(""), activity.pageTag);
                    // The result is set before finish so the caller sees RESULT_OK once this
                    // activity closes.
                    activity.setResult(RESULT_OK);
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else {
                config = null;
            }
            result = config;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            result = th;
        }
        // result holds either the config or a caught throwable, and only a throwable is printed.
        Throwable failure = result instanceof Throwable ? (Throwable) result : null;
        if (failure != null) {
            failure.printStackTrace();
        }
    }

    /**
     * Confirm handler. A click within a second of the last accepted one is ignored. A null crop
     * from the view does nothing. Otherwise the crop is compressed with default options, and
     * onCompressed receives the outcome.
     */
    public static final void confirmCrop(ImageCropActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, StringTable.resolve(""));
        if (activity.isFastClick()) {
            return;
        }
        Bitmap croppedImageBitmap = ((CropImageView) activity.findCachedView(IdValues.cropImageView)).getCroppedImage();
        if (croppedImageBitmap != null) {
            Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
            CompressResult compressResult = Tiny.getInstance().source(croppedImageBitmap).build();
            compressResult.withOptions(options);
            compressResult.withCallback((success, result, error) -> ImageCropActivity.onCompressed(activity, success, result, error));
        }
    }

    /**
     * Opens the category popup anchored to the tapped row.
     */
    public static final void onPickerClick(ListPopup popup, View view) {
        Intrinsics.checkNotNullParameter(popup, StringTable.resolve(""));
        popup.show(view);
    }

    /**
     * Shows the chosen label in the picker, then compares it with fixed labels in order, and the
     * first match decides the ResultType. In the first group the factory config is stored and its
     * result page type is set. In the second group the factory is called, but the stored config is
     * built directly around the launcher's camera activity with that type. A label that matches
     * nothing leaves cameraConfig unchanged.
     */
    public static final void onOptionSelected(ImageCropActivity activity, final String[] availableTypes, ListPopup popup, AdapterView parent, View view, int position, long id) {
        Intrinsics.checkNotNullParameter(activity, StringTable.resolve(""));
        Intrinsics.checkNotNullParameter(availableTypes, StringTable.resolve(""));
        Intrinsics.checkNotNullParameter(popup, StringTable.resolve(""));
        ((TextView) activity.findViewById(IdValues.activity_crop_item_type)).setText(availableTypes[position]);
        if (Intrinsics.areEqual(availableTypes[position], StringTable.resolve(""))) {
            activity.cameraConfig = ResultConfigFactory.INSTANCE.createConfig(ResultType.TYPE_GANGGUAN);
            CameraConfig config = activity.cameraConfig;
            // A null config or result page from the factory skips setting the type, and no error
            // is raised.
            ResultPage page = config != null ? config.getResultPage() : null;
            if (page != null) {
                page.setType(ResultType.TYPE_GANGGUAN);
            }
        } else {
            if (Intrinsics.areEqual(availableTypes[position], StringTable.resolve(""))) {
                activity.cameraConfig = ResultConfigFactory.INSTANCE.createConfig(ResultType.TYEP_GANGJIN);
                CameraConfig config = activity.cameraConfig;
                ResultPage page = config != null ? config.getResultPage() : null;
                if (page != null) {
                    page.setType(ResultType.TYEP_GANGJIN);
                }
            } else {
                if (Intrinsics.areEqual(availableTypes[position], StringTable.resolve(""))) {
                    activity.cameraConfig = ResultConfigFactory.INSTANCE.createConfig(ResultType.TYEP_FANGMU);
                    CameraConfig config = activity.cameraConfig;
                    ResultPage page = config != null ? config.getResultPage() : null;
                    if (page != null) {
                        page.setType(ResultType.TYEP_FANGMU);
                    }
                } else {
                    if (Intrinsics.areEqual(availableTypes[position], StringTable.resolve(""))) {
                        activity.cameraConfig = ResultConfigFactory.INSTANCE.createConfig(ResultType.TYEP_YUANMU);
                        CameraConfig config = activity.cameraConfig;
                        ResultPage page = config != null ? config.getResultPage() : null;
                        if (page != null) {
                            page.setType(ResultType.TYEP_YUANMU);
                        }
                    } else {
                        // Negated test: a label that differs from this value enters the nested
                        // chain below, while an equal label takes the else branch further down.
                        if (!Intrinsics.areEqual(availableTypes[position], StringTable.resolve(""))) {
                            if (Intrinsics.areEqual(availableTypes[position], StringTable.resolve(""))) {
                                ResultConfigFactory.INSTANCE.createConfig(ResultType.TYPE_MULTIPLE_BODY);
                                activity.cameraConfig = new CameraConfig(StringTable.resolve(""), false, new ResultPage(activity.cameraLauncher.getCameraActivity(), StringTable.resolve(""), ResultType.TYPE_MULTIPLE_BODY));
                            } else {
                                if (Intrinsics.areEqual(availableTypes[position], StringTable.resolve(""))) {
                                    ResultConfigFactory.INSTANCE.createConfig(ResultType.TYPE_CAR);
                                    activity.cameraConfig = new CameraConfig(StringTable.resolve(""), false, new ResultPage(activity.cameraLauncher.getCameraActivity(), StringTable.resolve(""), ResultType.TYPE_CAR));
                                } else {
                                    if (Intrinsics.areEqual(availableTypes[position], StringTable.resolve(""))) {
                                        ResultConfigFactory.INSTANCE.createConfig(ResultType.TYPE_VEGETABLES);
                                        activity.cameraConfig = new CameraConfig(StringTable.resolve(""), false, new ResultPage(activity.cameraLauncher.getCameraActivity(), StringTable.resolve(""), ResultType.TYPE_VEGETABLES));
                                    } else {
                                        if (Intrinsics.areEqual(availableTypes[position], StringTable.resolve(""))) {
                                            ResultConfigFactory.INSTANCE.createConfig(ResultType.TYPE_ANIMAL);
                                            activity.cameraConfig = new CameraConfig(StringTable.resolve(""), false, new ResultPage(activity.cameraLauncher.getCameraActivity(), StringTable.resolve(""), ResultType.TYPE_ANIMAL));
                                        } else {
                                            if (Intrinsics.areEqual(availableTypes[position], StringTable.resolve(""))) {
                                                ResultConfigFactory.INSTANCE.createConfig(ResultType.TYPE_RED_WINE);
                                                activity.cameraConfig = new CameraConfig(StringTable.resolve(""), false, new ResultPage(activity.cameraLauncher.getCameraActivity(), StringTable.resolve(""), ResultType.TYPE_RED_WINE));
                                            } else if (Intrinsics.areEqual(availableTypes[position], StringTable.resolve(""))) {
                                                ResultConfigFactory.INSTANCE.createConfig(ResultType.TYPE_LOGO);
                                                activity.cameraConfig = new CameraConfig(StringTable.resolve(""), false, new ResultPage(activity.cameraLauncher.getCameraActivity(), StringTable.resolve(""), ResultType.TYPE_LOGO));
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Reached only when the label equals the negated test above; it uses
                            // the same factory-then-set-type pattern as the first group.
                            activity.cameraConfig = ResultConfigFactory.INSTANCE.createConfig(ResultType.TYEP_YAOWAN_KELI);
                            CameraConfig config = activity.cameraConfig;
                            ResultPage page = config != null ? config.getResultPage() : null;
                            if (page != null) {
                                page.setType(ResultType.TYEP_YAOWAN_KELI);
                            }
                        }
                    }
                }
            }
        }
        // Dismisses the popup after every selection, whether or not the label matched.
        popup.dismiss();
    }

    /**
     * A cache hit returns the stored view. On a miss the view is looked up and cached only when
     * non-null, so a missing id returns null and is looked up again on the next call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById != null) {
                map.put(Integer.valueOf(i), findViewById);
                return findViewById;
            }
            return null;
        }
        return view;
    }

    /**
     * Reads the launch extras, logs an analytics event, and starts loading the image.
     */
    public final void readIntent() {
        imageUri = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        Serializable configObj = getIntent().getSerializableExtra(StringTable.resolve(""));
        // A missing extra, or one of another type, leaves cameraConfig null instead of throwing.
        cameraConfig = configObj instanceof CameraConfig ? (CameraConfig) configObj : null;
        String pageFrom = getIntent().getStringExtra(StringTable.resolve(""));
        pageTag = pageFrom != null ? pageFrom : StringTable.resolve("");

        // The event carries the origin tag and the current time. It also carries a category label,
        // but only when the config, its result page and the page type are all non-null; otherwise
        // that field is null.
        EventTracker.track(StringTable.resolve(""),
                pageTag,
                null,
                Long.valueOf(System.currentTimeMillis()),
                cameraConfig != null && cameraConfig.getResultPage() != null && cameraConfig.getResultPage().getType() != null ? ResultLabels.getLabel(cameraConfig.getResultPage().getType()) : null,
                null, null, null, null, null, null, null);
        ((CropImageView) findCachedView(IdValues.cropImageView)).setImageUriAsync(imageUri);
    }

    // True when called again within a second of the last accepted click.
    public final boolean isFastClick() {
        long current = System.currentTimeMillis();
        // Example: with the last accepted click at 5000 ms, a click at 5800 gives 800, which is
        // not over 1000, so it is rejected and 5000 is kept. A click at 6001 gives 1001, so it is
        // accepted and recorded.
        boolean z = current - lastClickTime > 1000;
        if (z) {
            lastClickTime = current;
        }
        return !z;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
