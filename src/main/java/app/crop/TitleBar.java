package app.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A screen's title bar: a back icon on the left and the title (the layout's android:text) beside it. */
public class TitleBar extends LinearLayout {
    public ImageView leftIcon;
    public TextView titleText;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        leftIcon = new ImageView(context);
        leftIcon.setImageResource(R.drawable.tools_back);
        leftIcon.setScaleType(ImageView.ScaleType.CENTER);
        addView(leftIcon, new LayoutParams(size, size));
        titleText = new TextView(context);
        titleText.setTextColor(getResources().getColor(R.color.tools_text));
        titleText.setTextSize(18);
        int title = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
        if (title != 0) {
            titleText.setText(title);
        }
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLeftIconOnClickListener(View.OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }
}
