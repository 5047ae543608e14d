/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final String adnName;
    private final String ritId;
    private final String preEcpm;
    private final int reqBiddingType;

    public GMAdEcpmInfo(String adnName, String ritId, String preEcpm, int reqBiddingType) {
        this.adnName = adnName;
        this.ritId = ritId;
        this.preEcpm = preEcpm;
        this.reqBiddingType = reqBiddingType;
    }

    public String getAdnName() { return adnName; }
    public String getAdNetworkRitId() { return ritId; }
    public String getPreEcpm() { return preEcpm; }
    public int getReqBiddingType() { return reqBiddingType; }
}
