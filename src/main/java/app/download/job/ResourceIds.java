/*
 * Groups six static final int fields; each is a compile-time constant, so code that uses one gets
 * its value inlined.
 */
package app.download.job;

/**
 * Holds resolved resource ids.
 */
public final class ResourceIds {

    public static final int res7f120070 = 2131820656;

    public static final int res7f12010a = 2131820810;

    public static final int res7f120071 = 2131820657;

    public static final int res7f120109 = 2131820809;

    public static final int res7f120108 = 2131820808;

    public static final int res7f12006f = 2131820655;
}
