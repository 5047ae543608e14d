/*
 * Factory that supplies the default crash-reporting policy as a CrashPolicy.
 */
package app.crash.report;

public class CrashPolicies {

    public static CrashPolicy createDefault() {
        return new DefaultCrashPolicy();
    }
}
