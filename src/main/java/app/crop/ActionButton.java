package app.crop;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The distance screen's measure button. */
public class ActionButton extends AppCompatButton {

    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
