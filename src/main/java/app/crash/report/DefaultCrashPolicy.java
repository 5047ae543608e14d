/*
 * Default policy that reports a crash only when an exception type in its report equals one of
 * seven string-table lookups. It accepts every attachment.
 */
package app.crash.report;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.util.List;

import app.core.StringTable;

public class DefaultCrashPolicy implements CrashPolicy {

    @Override
    public boolean shouldReport(@NonNull ReportInfo e)  {
        // Logs the whole report as a warning before any matching, so every decision appears in the
        // log.
        Log.w(StringTable.get(""), StringTable.get("") + e);

        List<String> types = e.getExceptionTypes();
        // Types are tried in list order, and each is compared against all seven lookups. The first
        // match returns true; an empty list or no match falls through to false.
        for (String type : types) {
            if (type.equals(StringTable.get(""))) {
                return true;
            }
            if (type.equals(StringTable.get(""))) {
                return true;
            }
            if (type.equals(StringTable.get(""))) {
                return true;
            }
            if (type.equals(StringTable.get(""))) {
                return true;
            }
            if (type.equals(StringTable.get(""))) {
                return true;
            }
            if (type.equals(StringTable.get(""))) {
                return true;
            }
            if (type.equals(StringTable.get(""))) {
                return true;
            }


        }

        return false;
    }

    @Override
    public boolean acceptAttachment(@NonNull InputStream in, @Nullable String name) {
        // Accepts regardless of the stream's content or the name, which may be null.
        return true;
    }
}
