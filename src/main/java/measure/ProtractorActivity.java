package measure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

import app.crop.R;
import app.crop.TitleBar;
import core.BaseActivity;

/** Protractor: a half dial on the bottom edge; the arm follows the finger and the text gives its angle (0..180). */
public class ProtractorActivity extends BaseActivity {
    public TitleBar titleBar;
    public TextView angleText;
    public DialView dialView;
    public float angle;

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
        titleBar.titleText.setText(R.string.tools_protractor_title);
        angleText = findViewById(R.id.toolValue);
        dialView = new DialView(this);
        ((FrameLayout) findViewById(R.id.toolArea)).addView(dialView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setAngle(90f);
    }

    @Override
    public void setListeners() {
        titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dialView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The dial's centre is the middle of the bottom edge; above it the angle runs 0 (right) to 180 (left).
                float dx = event.getX() - view.getWidth() / 2f;
                float dy = view.getHeight() - event.getY();
                setAngle((float) Math.toDegrees(Math.atan2(Math.max(dy, 0f), dx)));
                return true;
            }
        });
    }

    public void setAngle(float value) {
        angle = value;
        angleText.setText(String.format(Locale.CHINA, getString(R.string.tools_angle_format), angle));
        dialView.invalidate();
    }

    /** Draws the half dial with a tick every 10 degrees, and the arm at the activity's angle. */
    public class DialView extends View {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public DialView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight();
            float r = Math.min(cx, cy) * 0.9f;
            paint.setColor(getResources().getColor(R.color.tools_text));
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), 180f, 180f, false, paint);
            for (int deg = 0; deg <= 180; deg += 10) {
                double a = Math.toRadians(deg);
                float inner = deg % 30 == 0 ? r * 0.85f : r * 0.92f;
                canvas.drawLine(cx + (float) Math.cos(a) * inner, cy - (float) Math.sin(a) * inner,
                        cx + (float) Math.cos(a) * r, cy - (float) Math.sin(a) * r, paint);
            }
            paint.setColor(getResources().getColor(R.color.tools_accent));
            double a = Math.toRadians(angle);
            canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * r, cy - (float) Math.sin(a) * r, paint);
        }
    }
}
