package app.network;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/** Figures of one network call: its URLs, outcome, duration and per-connection groups of peers and samples. */
public class CallRecord {
    public long reportId;
    public HttpUrl url;
    public HttpUrl referrerUrl;
    public boolean success;
    public IOException error;
    public List<Group> groups = new ArrayList<>();
    public long duration;
    public Object extra;

    public static class Group {
        public byte kind;
        public long bytes;
        public List<Peer> peers = new ArrayList<>();
        public List<Sample> samples = new ArrayList<>();
    }

    public static class Peer {
        public long sent;
        public long received;
        public InetSocketAddress address;
    }

    public static class Sample {
        public long requests;
        public long successes;
        public long failures;
        public long timeouts;
        public long bytesIn;
        public long bytesOut;
    }
}
