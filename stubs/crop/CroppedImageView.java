package crop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in of the cropped image view library (not served): an image view that fills its width, cropping the rest. */
public class CroppedImageView extends ImageView {
    public CroppedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
