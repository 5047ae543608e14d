package app.http.logging.internal.intercept;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.io.EOFException;

import okio.Buffer;


import app.core.StringTable;

public final class PlainTextChecker {

    public static final Companion instance = new Companion(null);

    /**
     * Utility object for checking if a {@link Buffer} contains plain text.
     */
    public static final class Companion {

        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Determines whether the given buffer contains plain text.
         *
         * @param buffer The buffer to check. Must not be null.
         * @return true if the buffer contains plain text; false otherwise.
         */

        public final boolean isPlainText(Buffer buffer) {
            Intrinsics.checkNotNullParameter(buffer, StringTable.resolve("BEUkXgNC"));
            boolean isPlainText = false;

            try {
                // Create a new buffer to read the first 64 bytes or the entire buffer if smaller
                Buffer prefixBuffer = new Buffer();
                long maxBytes = buffer.size() < 64L ? buffer.size() : 64L;
                buffer.copyTo(prefixBuffer, 0L, maxBytes);

                // Check up to 16 UTF-8 code points
                for (int i = 0; i < 16 && !prefixBuffer.exhausted(); i++) {
                    int codePoint = prefixBuffer.readUtf8CodePoint();
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false;
                    }
                }
                isPlainText = true;
            } catch (EOFException ignored) {
                // End of file reached; exit gracefully
            }

            return isPlainText;
        }
    }
}
