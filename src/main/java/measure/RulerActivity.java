package measure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

import app.crop.R;
import app.crop.TitleBar;
import core.BaseActivity;

/**
 * On-screen ruler: millimetre ticks from the screen's left edge, spaced by the display's real density (xdpi); a tap
 * puts the marker there and the text gives its distance from the edge.
 */
public class RulerActivity extends BaseActivity {
    public TitleBar titleBar;
    public TextView lengthText;
    public RulerView rulerView;
    public float pixelsPerMm;
    public float markerX;

    @Override
    public int getLayoutId() {
        return R.layout.activity_measure_tool;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.toolTitleBar);
        titleBar.titleText.setText(R.string.tools_ruler_title);
        lengthText = findViewById(R.id.toolValue);
        pixelsPerMm = getResources().getDisplayMetrics().xdpi / 25.4f;
        rulerView = new RulerView(this);
        ((FrameLayout) findViewById(R.id.toolArea)).addView(rulerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setMarker(0f);
    }

    @Override
    public void setListeners() {
        titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rulerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                setMarker(event.getX());
                return true;
            }
        });
    }

    public void setMarker(float x) {
        markerX = Math.max(x, 0f);
        lengthText.setText(String.format(Locale.CHINA, getString(R.string.tools_length_format), markerX / pixelsPerMm / 10f));
        rulerView.invalidate();
    }

    /** Draws a tick per millimetre (longer each 5 and 10 mm), the centimetre numbers and the marker. */
    public class RulerView extends View {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public RulerView(Context context) {
            super(context);
            paint.setStrokeWidth(2f);
            paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(getResources().getColor(R.color.tools_text));
            for (int mm = 0; mm * pixelsPerMm <= getWidth(); mm++) {
                float x = mm * pixelsPerMm;
                float length = mm % 10 == 0 ? pixelsPerMm * 6 : mm % 5 == 0 ? pixelsPerMm * 4 : pixelsPerMm * 2.5f;
                canvas.drawLine(x, 0, x, length, paint);
                if (mm % 10 == 0) {
                    canvas.drawText(String.valueOf(mm / 10), x + 4, pixelsPerMm * 9, paint);
                }
            }
            paint.setColor(getResources().getColor(R.color.tools_accent));
            canvas.drawLine(markerX, 0, markerX, getHeight(), paint);
        }
    }
}
