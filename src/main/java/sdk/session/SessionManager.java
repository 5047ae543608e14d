package sdk.session;

import android.os.Bundle;
import android.util.SparseIntArray;

import app.executor2.AnalyticsEngine;

/** The app's session as the activity tracker reports it: start/end time, started activities per process, state codes to the engine. */
public class SessionManager {
    public static final SessionManager INSTANCE = new SessionManager();
    public final SparseIntArray startedByProcess = new SparseIntArray();
    public long sessionStart;
    public long sessionEnd;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startSession() {
        sessionStart = System.currentTimeMillis();
    }

    public synchronized void endSession() {
        sessionEnd = System.currentTimeMillis();
    }

    public void report(int code) {
        AnalyticsEngine.getInstance().sendEvent(code);
    }

    public void report(Bundle bundle) {
        AnalyticsEngine.getInstance().dispatchBundle(bundle);
    }

    // Keeps the count of started activities of the process and answers the count of all processes.
    public synchronized int updateState(int pid, int count) {
        startedByProcess.put(pid, count);
        int total = 0;
        for (int i = 0; i < startedByProcess.size(); i++) {
            total += startedByProcess.valueAt(i);
        }
        return total;
    }
}
