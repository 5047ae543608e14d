package app.media.lyrics.parse.media;

import android.content.Context;

import java.io.File;
import java.util.List;

/** Checks a list of parts fetched for a target file. */
public class MatchChecker {
    /** True when there were parts and the target file stands with content. */
    public boolean check(Context context, String target, List<?> parts, String source, String title) {
        if (parts == null || parts.isEmpty() || target == null) {
            return false;
        }
        File file = new File(target);
        return file.isFile() && file.length() > 0;
    }
}
