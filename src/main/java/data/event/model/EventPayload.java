package data.event.model;

import org.json.JSONException;
import org.json.JSONObject;

/** An event with its fields: event number, channel name, time, network type, version, channel id, packed values. */
public class EventPayload extends EventRecord {
    private static final long serialVersionUID = 1L;
    public int en;
    public String mn;
    public long et;
    public int nt;
    public int vc;
    public String vn;
    public String ci;
    public String ev;

    public void setEN(int en) { this.en = en; }
    public void setMN(String mn) { this.mn = mn; }
    public void setET(long et) { this.et = et; }
    public void setNT(int nt) { this.nt = nt; }
    public void setVC(int vc) { this.vc = vc; }
    public void setVN(String vn) { this.vn = vn; }
    public void setCI(String ci) { this.ci = ci; }
    public void setEV(String ev) { this.ev = ev; }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("en", en).put("mn", mn).put("et", et).put("nt", nt).put("vc", vc)
                .put("vn", vn).put("ci", ci).put("ev", ev);
    }
}
