package app.upload;

import java.util.List;

/** One batch to upload: its records, an optional tag, the upload's id and a flag word. */
public class UploadTask {
    public final List<?> records;
    public final Object tag;
    public final String identity;
    public final int flags;

    public UploadTask(List<?> records, Object tag, String identity, int flags) {
        this.records = records;
        this.tag = tag;
        this.identity = identity;
        this.flags = flags;
    }
}
