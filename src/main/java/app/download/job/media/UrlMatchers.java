package app.download.job.media;

/** Pattern tests of download titles. */
public final class UrlMatchers {
    public static final Matcher matcher = new Matcher();

    private UrlMatchers() {
    }

    public static final class Matcher {
        /** True when the whole value matches the regular expression. */
        public boolean matches(String value, String pattern) {
            return value != null && pattern != null && value.matches(pattern);
        }
    }
}
