/* Stand-in for the MSA OAID helper (device advertising id, not on a public registry): no OAID on this host. */
package org.bun.mittmdid.help;

public class MiitHelper {
    private static String oaid = "";

    public static String getOAID() {
        return oaid;
    }
}
