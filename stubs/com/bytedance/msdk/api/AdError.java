/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
