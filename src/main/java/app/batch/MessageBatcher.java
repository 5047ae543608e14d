package app.batch;

/** Outcome of one batch upload: pending is 0 when the server took the batch, else the error code. */
public class MessageBatcher {
    public int pending;

    public MessageBatcher(int pending) {
        this.pending = pending;
    }
}
