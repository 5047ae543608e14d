/*
 * Sound-level meter screen that records from the microphone through MicRecorder while resumed and
 * polls the amplitude every 100 ms with Handler messages whose what is 4097. Each tick turns the
 * amplitude into a smoothed decibel value shared through DecibelLevel, updates the current,
 * maximum and average labels, and animates the needle. onResume calls startRecord, which builds a
 * fresh recorder and starts polling. onPause and onDestroy stop the recorder, delete its file and
 * remove pending ticks. Both startRecord and the ticks use the handler and views set in initView.
 */
package app.crop;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.WeakReference;

import core.DecibelLevel;
import core.BaseActivity;
import core.FileUtils;
import core.MicRecorder;

import app.ui.res.LayoutIds;
import app.ui.res.ResIds;
import app.ui.binding.toast.ToastUtils;
import app.config.core.AppContext;

public class RecordActivity extends BaseActivity {
    public float amplitude;
    public float averageValue;
    public TextView averageLabel;
    public float currentAngle;
    public float currentValue;
    public TextView currentLabel;
    public Handler handler;
    public float maxValue;
    public TextView maxLabel;
    public ImageView needleView;
    public MicRecorder recorder;
    public TitleBar titleBar;

    /**
     * sampleSum and sampleCount accumulate every smoothed reading and are never reset on resume,
     * so the average, like maxValue, spans pauses.
     */
    public float sampleSum;

    public float sampleCount;

    @Override
    public int getLayoutId() {
        return LayoutIds.recordLayout;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    public RecordActivity() {
    }

    public static class RecordHandler extends Handler {
        /**
         * Holds the activity weakly so a queued message does not keep a finished activity alive; a
         * message is dropped if the activity is gone or destroyed.
         */
        public WeakReference<RecordActivity> activityWeakReference;

        public RecordHandler(RecordActivity recordActivity) {
            this.activityWeakReference = new WeakReference<>(recordActivity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // hasMessages(4097) skips this tick when another one is already queued, which keeps
            // polling to a single chain.
            if (activityWeakReference == null || activityWeakReference.get() == null || activityWeakReference.get().isDestroyed() || hasMessages(4097)) {
                return;
            }
            RecordActivity recordActivity = activityWeakReference.get();
            MediaRecorder mediaRecorder = recordActivity.recorder.mediaRecorder;
            if (mediaRecorder == null) {
                // With no MediaRecorder, a fixed amplitude of 5 is used, which gives 20 × log10(5)
                // ≈ 14 dB.
                recordActivity.amplitude = 5.0f;
            } else {
                try {
                    recordActivity.amplitude = mediaRecorder.getMaxAmplitude();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    recordActivity.amplitude = 0.0f;
                }
            }
            // Zero is excluded because log10(0) is negative infinity. Readings outside this range
            // leave the labels and needle unchanged, but the next tick is still scheduled.
            if (recordActivity.amplitude > 0.0f && recordActivity.amplitude < 1000000.0f) {
                // Example: an amplitude of 1000 gives 20 × 3 = 60 dB.
                float decibels = (float) Math.log10(recordActivity.amplitude) * 20.0f;
                // Move the smoothed level a fifth of the way toward the new reading, by at least 0.1
                if (decibels > DecibelLevel.lastDecibel) {
                    float difference = decibels - DecibelLevel.lastDecibel;
                    // Example: last 40 and new 60 give a step of 20 and a result of 44; last 40
                    // and new 40.2 give the minimum step 0.5 and a result of 40.1.
                    DecibelLevel.decibelStep = difference > 0.5f ? difference : 0.5f;
                } else {
                    float difference = decibels - DecibelLevel.lastDecibel;
                    DecibelLevel.decibelStep = difference < -0.5f ? difference : -0.5f;
                }
                DecibelLevel.decibel = DecibelLevel.lastDecibel + (DecibelLevel.decibelStep * 0.2f);
                DecibelLevel.lastDecibel = DecibelLevel.decibel;
                recordActivity.currentValue = DecibelLevel.decibel;
                recordActivity.maxValue = Math.max(recordActivity.currentValue, recordActivity.maxValue);
                recordActivity.sampleCount += 1.0f;
                recordActivity.sampleSum += recordActivity.currentValue;
                recordActivity.averageValue = recordActivity.sampleSum / recordActivity.sampleCount;
                recordActivity.averageLabel.setText("" + Math.round(recordActivity.averageValue));
                recordActivity.currentLabel.setText("" + Math.round(recordActivity.currentValue));
                recordActivity.maxLabel.setText("" + Math.round(recordActivity.maxValue));
                recordActivity.setNeedleAngle(DecibelLevel.decibel);
            }
            // Each handled tick queues the next one 100 ms later, so polling continues until the
            // messages are removed in onPause or onDestroy.
            recordActivity.handler.sendEmptyMessageDelayed(4097, 100L);
        }
    }

    @Override
    public void setListeners() {
        titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        handler = new RecordHandler(this);
        titleBar = (TitleBar) findViewById(ResIds.titleBar);
        averageLabel = (TextView) findViewById(ResIds.averageText);
        currentLabel = (TextView) findViewById(ResIds.currentText);
        maxLabel = (TextView) findViewById(ResIds.maxText);
        needleView = (ImageView) findViewById(ResIds.needleImage);
    }

    @Override
    public void onResume() {
        super.onResume();
        startRecord();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        handler = null;
        MicRecorder notifier = recorder;
        notifier.stop();
        if (notifier.outputFile != null) {
            notifier.outputFile.delete();
            notifier.outputFile = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MicRecorder notifier = recorder;
        notifier.stop();
        if (notifier.outputFile != null) {
            notifier.outputFile.delete();
            notifier.outputFile = null;
        }
        // Pending ticks are removed so no amplitude is read from the stopped recorder; onResume
        // starts both again.
        handler.removeMessages(4097);
    }

    @Override
    public void startRecord() {
        setNeedleAngle(0.0d);
        recorder = new MicRecorder();
        File file = FileUtils.getFile("temp.amr");
        Log.v("file", "file =" + file.getAbsolutePath());
        try {
            recorder.outputFile = file;
            // A false start or any exception shows a toast and skips scheduling, so the needle
            // stays at zero and no ticks run.
            if (!recorder.start()) {
                ToastUtils.showToast(AppContext.getContext(), "启动录音失败", 0);
            } else {
                handler.sendEmptyMessageDelayed(4097, 100L);
            }
        } catch (Exception e) {
            ToastUtils.showToast(AppContext.getContext(), "录音机已被占用或录音权限被禁止", 0);
            e.printStackTrace();
        }
    }

    // Maps a 0..120 level onto a needle angle of -90..90 degrees
    public final void setNeedleAngle(double d) {
        int i = d > 120.0d ? 120 : (int) d;
        // Example: 60 gives 180 × 0.5 − 90 = 0 degrees, and 150 is clamped to 120 and gives 90.
        // The int cast drops fractions, so 59.9 acts as 59.
        float f = 180.0f * (i / 120.0f) - 90.0f;
        // The pivot sits at half the needle's width and 0.824 of its height, and the animation
        // starts from the last target angle kept in currentAngle.
        RotateAnimation rotateAnimation = new RotateAnimation(currentAngle, f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.824f);
        currentAngle = f;
        rotateAnimation.setDuration(2000L);
        // Fill-after keeps the needle at the end angle after the two-second animation instead of
        // snapping back.
        rotateAnimation.setFillAfter(true);
        needleView.startAnimation(rotateAnimation);
    }
}
