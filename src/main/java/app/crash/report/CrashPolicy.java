/*
 * Contract for deciding whether a crash report is handled and whether an attachment stream is
 * accepted. Both methods may be called from any thread.
 */
package app.crash.report;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

public interface CrashPolicy {

    @AnyThread
    boolean shouldReport(@NonNull ReportInfo e);

    @AnyThread
    boolean acceptAttachment(@NonNull InputStream in, @Nullable String name);

}
