package app.update.net;

import java.net.MalformedURLException;
import java.net.URL;

/** Links of a score list. */
public final class LinkResolver {
    private LinkResolver() {
    }

    /** The link of a list line: as it stands when absolute, else resolved against the list's address. */
    public static String extract(String base, String line) {
        try {
            return new URL(new URL(base), line).toString();
        } catch (MalformedURLException e) {
            return line;
        }
    }
}
