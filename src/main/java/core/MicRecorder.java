package core;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/** Records the microphone into {@link #outputFile} (AMR) so that the decibel meter can read its amplitude. */
public class MicRecorder {
    public MediaRecorder mediaRecorder;
    public File outputFile;

    /** Starts recording; false when there is no file to record into or the recorder can not be prepared. */
    public boolean start() {
        if (outputFile == null) {
            return false;
        }
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            mediaRecorder.release();
            mediaRecorder = null;
            return false;
        }
        mediaRecorder.start();
        return true;
    }

    public void stop() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mediaRecorder.release();
        mediaRecorder = null;
    }
}
