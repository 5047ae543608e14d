/*
 * Sets up analytics once per process and starts its engine. init installs a registry event
 * listener that forwards events to an Alex channel, creates the reporter class once by reflection
 * as a check, then calls startEngine and schedules one retry 2000 ms later if that fails.
 * startEngine installs a network call listener that sums each CallRecord into counters for
 * EventDispatcher.sendCallStats, moves pendingListeners into the engine, starts the engine with
 * the reporter class name, and registers the activity lifecycle tracker only on success. The
 * static fields are the shared state: initialized stops repeat setup, and reporterClass backs
 * isNotInitialized.
 */
package app.analytics.lifecycle;

import android.app.Application;
import android.os.Bundle;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

import org.alex.analytics.Alex;
import org.json.JSONArray;

import app.core.store.AppInfoBase;
import app.registry.ServiceRegistry;
import app.network.CallRecord;
import app.network.CallReporter;
import app.network.RequestListener;
import app.executor2.AnalyticsEngine;
import app.executor2.ThreadPools;
import app.core.StringTable;
import tasks.Callback;
import tasks.BackgroundTask;

public class AnalyticsBootstrap {
    /**
     * Becomes true only after the reporter class has been created without error, and is read and
     * written under the class lock in init.
     */
    public static boolean initialized;
    /**
     * startEngine adds every listener in this list at the time of the call to the engine and then
     * empties it, so a listener added later waits for the next startEngine call.
     */
    public static List<Alex.Listener> pendingListeners = new ArrayList<>();
    /**
     * Set by init after the locked block, even when the engine then fails to start;
     * isNotInitialized looks only at this field.
     */
    public static Class<? extends AppInfoBase> reporterClass;

    public static boolean retryStartEngine(Application application, Class reporterClass2) {
        return startEngine(application, reporterClass2);
    }

    public static void init(final Application application, final Class<? extends AppInfoBase> reporterClass2) {
        // The class lock makes the check and the setting of initialized happen one caller at a
        // time, so later calls return here once setup has succeeded.
        synchronized (AnalyticsBootstrap.class) {
            if (initialized) {
                return;
            }
            ServiceRegistry.setEventListener(new ServiceRegistry.EventListener() {
                @Override
                public void onEvent(String eventName, int channelId, Bundle args) {
                    Alex.channel(eventName).sendEvent(channelId, args);
                }
            });
            try {
                if (reporterClass2 != null) {
                    // The instance is thrown away; it only proves that the class loads and can be
                    // created with no arguments. On any failure a RuntimeException is raised and
                    // initialized stays false, so a later init runs setup again.
                    Class.forName(reporterClass2.getName()).newInstance();
                }
                initialized = true;
            } catch (Exception e) {
                throw new RuntimeException(StringTable.resolve(""));
            }
        }
        reporterClass = reporterClass2;
        // Retry once after a short delay if the first attempt failed
        if (!startEngine(application, reporterClass2)) {
            // The retry runs once, and its result is ignored, so there is no further attempt after
            // it.
            BackgroundTask.timeout(2000L).then(new Callback<Void, BackgroundTask<Void>>() {
                @Override
                public Void onResult(BackgroundTask<Void> input) {
                    AnalyticsBootstrap.retryStartEngine(application, reporterClass2);
                    return null;
                }
            });
        }
    }

    public static boolean startEngine(Application application, Class<? extends AppInfoBase> reporterClass2) {
        // Each startEngine call replaces the CallReporter listener, so after the retry only one
        // listener stays installed.
        CallReporter.setListener(new RequestListener() {
            @Override
            public void onReport(CallRecord record) {
                String id = String.valueOf(record.reportId);
                HttpUrl requestUrl = record.url;
                String url = requestUrl == null ? StringTable.resolve("") : requestUrl.toString();
                HttpUrl referrerUrl = record.referrerUrl;
                String referrer = referrerUrl == null ? StringTable.resolve("") : referrerUrl.toString();
                if (url.contains(StringTable.resolve(""))) {
                    url = url.substring(0, url.indexOf(63));
                }
                String query;
                String referrerDomain;
                // The referrer is split at the first char with code 63. For a 10-char referrer
                // with it at index 6, referrerDomain is chars 0–5 and query is chars 7–9. If it
                // sits at index 9, the length difference is 1, so query takes the resolved
                // default.
                if (referrer.contains(StringTable.resolve(""))) {
                    referrerDomain = referrer.substring(0, referrer.indexOf(63));
                    query = referrer.length() - referrerDomain.length() > 1
                            ? referrer.substring(referrer.indexOf(63) + 1, referrer.length())
                            : StringTable.resolve("");
                } else {
                    referrerDomain = referrer;
                    query = "";
                }
                String result = StringTable.resolve(record.success ? "" : "");
                IOException error = record.error;
                String errorMessage = error == null ? StringTable.resolve("") : error.getMessage();
                int size = record.groups.size();
                long duration = record.duration;
                JSONArray jsonArray = new JSONArray();
                String extra = String.valueOf(record.extra);
                long sentTotal = 0L;
                long receivedTotal = 0L;
                long groupBytes = 0L;
                long successes = 0L;
                long failures = 0L;
                long requests = 0L;
                long bytesIn = 0L;
                long bytesOut = 0L;
                long timeouts = 0L;
                // kind ends up as the last group's kind; when there are no groups, -100 is sent.
                byte kind = -100;
                // Sum the per-peer and per-sample figures over all groups
                for (CallRecord.Group group : record.groups) {
                    kind = group.kind;
                    groupBytes += group.bytes;
                    for (CallRecord.Peer host : group.peers) {
                        sentTotal += host.sent;
                        receivedTotal += host.received;
                        InetSocketAddress address = host.address;
                        // Peers without a resolved IP address are skipped.
                        if (address != null && address.getAddress() != null) {
                            jsonArray.put(host.address.getAddress().getHostAddress());
                        }
                    }
                    for (CallRecord.Sample sample : group.samples) {
                        requests += sample.requests;
                        successes += sample.successes;
                        failures += sample.failures;
                        timeouts += sample.timeouts;
                        bytesIn += sample.bytesIn;
                        bytesOut += sample.bytesOut;
                    }
                }
                EventDispatcher.sendCallStats(id, url, kind, size, sentTotal, receivedTotal, groupBytes, duration,
                        result, errorMessage, successes, failures, requests, bytesIn, bytesOut, timeouts, extra, query,
                        referrerDomain);
            }
        });
        for (Alex.Listener listener : pendingListeners) {
            AnalyticsEngine.getInstance().addListener(listener);
        }
        pendingListeners.clear();
        boolean started = false;
        try {
            // A null reporter class throws here inside the try, so startEngine returns false and
            // init's delayed retry is scheduled.
            AnalyticsEngine.getInstance().init(reporterClass2.getName());
            Bundle sessionTimeoutBundle = new Bundle();
            // The engine gets this bundle only after init has succeeded; an exception from either
            // step leaves started false.
            sessionTimeoutBundle.putInt(StringTable.resolve(""), 4);
            AnalyticsEngine.getInstance().dispatchBundle(sessionTimeoutBundle);
            started = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (started) {
            ActivityLifecycleTracker.register(application);
        }
        return started;
    }

    public static boolean isNotInitialized(String tag) {
        return reporterClass == null;
    }
}
