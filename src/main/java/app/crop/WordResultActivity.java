/*
 * Shows a photo held in a shared ImageHolder together with text recognized from it. onCreate
 * displays the held photo and wires the action button to save it. reportText parses a JSON reply
 * with Gson and writes each recognized entry into the result view, or hides the action and shows a
 * toast when no text arrives. The loading dialog is dismissed in onResultReady and onDestroy, and
 * views come from a per-activity cache.
 */
package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weldeza.stepcount.common_ui.widget.dialog.LoadingDialog;
import com.weldeza.stepcount.home.CommonResultActivity;
import com.weldeza.stepcount.home.data.WordResultEntity;
import com.weldeza.stepcount.home.data.WordsResult;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.home.support.IdValues;
import app.home.support.LayoutValues;
import app.core.StringTable;
import app.media.image.ToastUtils;
import app.camera.result.ImageHolder;
import app.config.core.AppContext;

public final class WordResultActivity extends CommonResultActivity {

    public Map<Integer, View> viewCache = new LinkedHashMap();

    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return LayoutValues.activityWordResult;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder may return null, in which case setImageBitmap clears the image.
        Bitmap bitmap = ImageHolder.instance.getPhoto();
        ImageView imageView = (ImageView) findCachedView(IdValues.photoImage);
        imageView.setImageBitmap(bitmap);
        TextView textView = (TextView) findCachedView(IdValues.actionButton);
        textView.setOnClickListener(view -> onSaveClick(this, view));
    }

    /**
     * The holder is read again at click time, so the photo held at that moment is saved; with no
     * photo the click does nothing.
     */
    public static final void onSaveClick(WordResultActivity wordResultActivity, View view) {
        Bitmap photo = ImageHolder.instance.getPhoto();
        if (photo != null) {
            wordResultActivity.saveBitmapWithPermission(photo);
        }
    }

    @Override
    public void onResultReady() {
        super.onResultReady();
        // If the activity is already finishing, dismissal is left to onDestroy.
        if (!isFinishing() && !isDestroyed()) {
            LoadingDialog loadingDialog2 = this.loadingDialog;
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            }
            this.loadingDialog = null;
        }
    }

    @Override
    public void reportText(String str) {
        super.reportText(str);
        if (!isFinishing() && !isDestroyed()) {
            // No recognized text: hide the action and show a toast
            if (str == null) {
                TextView textView = (TextView) findCachedView(IdValues.actionButton);
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                Context context = AppContext.getContext();
                ToastUtils.showToast(context, StringTable.resolve(""), 1);
                return;
            }
            // Gson returns null for empty input and throws JsonSyntaxException for malformed JSON.
            WordResultEntity wordResultEntity = (WordResultEntity) new Gson().fromJson(str, WordResultEntity.class);
            if (wordResultEntity != null) {
                Collection words_result = wordResultEntity.getWords_result();
                boolean empty = false;
                // A null list and an empty one are treated alike, and the result view keeps its
                // previous text.
                if (words_result == null || words_result.isEmpty()) {
                    empty = true;
                }
                if (!empty) {
                    Iterator it = wordResultEntity.getWords_result().iterator();
                    String text = "";
                    while (it.hasNext()) {
                        // Each pass adds a leading space, then a newline and the entry; for "a"
                        // then "b" the text becomes "  \n a" and then "   \n a \n b".
                        text = " " + text + " \n " + ((WordsResult) it.next()).getWords();
                    }
                    TextView textView2 = (TextView) findCachedView(IdValues.resultText);
                    textView2.setText(text);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialog loadingDialog2 = this.loadingDialog;
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
        this.loadingDialog = null;
    }

    /**
     * Same caching as the photo screen: hits are kept, misses return null and are retried on the
     * next call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
