package app.batch;

/** Outcome of one batch upload: code is 0 when the server took the batch, else the error code. */
public class UploadResult {
    public int code;

    public UploadResult(int code) {
        this.code = code;
    }
}
