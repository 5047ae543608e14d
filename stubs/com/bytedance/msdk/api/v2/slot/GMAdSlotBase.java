/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

/** What every ad request carries; the slot builders fill it. */
public class GMAdSlotBase {
    public int width;
    public int height;
    public int adCount = 1;
    public int adStyleType;
    public int orientation;
    public int timeOut;
    public String userId;
    public Map<String, String> customData;
    public boolean bidNotify;
    public boolean muted;
    public float volume;
}
