/*
 * Generic logging contract. A message is logged alone or with an int level and a tag, a raw string
 * can be formatted, and getParams returns a Params object that groups a Marker, a Placeholder and
 * Options. ResponseBodyInterceptor uses only format.
 */
package app.http.logging;

/**
 * description：
 * Logger interface
 *
 */
public interface Logger<T> {


    void log(T message);

    void log(T message, int level, String tag);

    /**
     * Options
     *
     */
    final class Options {


        public final boolean isEnabled() {
            throw null;
        }


        public final boolean isSilent() {
            throw null;
        }

        public final String getTag() {
            throw null;
        }
    }

    final class Marker { }

    final class Placeholder { }



    /**
     * Parameters
     *
     */
    final class Params {
        public final Marker getMarker() {
            throw null;
        }
        public final Placeholder getPlaceholder() {
            throw null;
        }

        public final Options getOptions() {
            throw null;
        }

        public final void validate() {
            throw null;
        }

        public final void sign() {
            throw null;
        }
    }

    /**
     * ResponseBodyInterceptor calls this with each decoded plain-text 200 response body and does
     * not use the returned string.
     */
    String format(String raw);

    /**
     * Returns the current parameters.
     *
     */
    Params getParams();

}
