/*
 * Binds one image string per grid cell by parsing it as a Uri and loading it with Glide into the
 * cell's ImageView. Any throwable raised while setting up the load is caught into a kotlin Result
 * failure, and its stack trace is printed instead of being rethrown.
 */
package app.ui.popup;

import android.net.Uri;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.main.base.ui.Drawables;
import app.main.base.ui.Ids;
import app.main.base.ui.Layouts;
import app.core.StringTable;

public final class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageAdapter() {
        super(Layouts.layoutImageItem, null, 2, null);
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        Object result;
        Intrinsics.checkNotNullParameter(holder, StringTable.decode(""));
        Intrinsics.checkNotNullParameter(item, StringTable.decode(""));
        // Loading errors are only logged
        try {
            Result.Companion companion = Result.Companion;
            // An empty string skips loading, so the ImageView keeps whatever it already shows,
            // which in a recycled holder can be an earlier image. The result is still Unit.
            if (item.length() != 0) {
                ImageView imageView = (ImageView) holder.getViewOrNull(Ids.imageView);
                Uri uri = Uri.parse(item);
                // The same drawable is the placeholder while loading and the fallback on error.
                // Glide reports load failures through error rather than by throwing here, so the
                // catch only sees failures raised while the request is being set up.
                if (imageView != null) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(holder.itemView.getContext())
                            .load(uri)
                            .placeholder(Drawables.imagePlaceholder))
                            .error(Drawables.imagePlaceholder))
                            .into(imageView);
                }
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        // Only a Failure carries an exception; the Unit success gives null and nothing is printed.
        Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (failure != null) {
            failure.printStackTrace();
        }
    }
}
