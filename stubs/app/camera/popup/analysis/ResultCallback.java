package app.camera.popup.analysis;

/** Stand-in for the scanner task's failure listener. */
public interface ResultCallback {
    void onFailure(Exception e);
}
