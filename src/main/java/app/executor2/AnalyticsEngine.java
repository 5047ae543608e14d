/*
 * Holds the process-wide analytics state: one shared instance, reached through getInstance, owns a
 * set of queues (executor, dispatcher and the token queues), a listener list, per-key counts and
 * the ReflectiveChannel that init creates. init has to run first, because buildPayload,
 * sendPayload, enqueuePayload and the receiver all read config2. init builds the channel, then
 * puts a one-shot task on executor that registers broadcast receivers, collects key names, runs
 * the first-run checks and schedules delayed work on each queue. Events go out through
 * buildPayload, which adds run-time flags and identifiers to a Bundle and turns it into deflated,
 * Base64-encoded JSON inside an EventPayload. EventReceiver reschedules the queues when ACTION_A
 * arrives, or when ACTION_C arrives while a network is available.
 */
package app.executor2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseIntArray;
import android.view.Display;

import data.event.model.EventPayload;
import app.config.core.AppContext;
import app.core.util.Bootstrap;
import app.core.util.ProcessPrefs;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.alex.analytics.Alex;
import org.alex.analytics.AlexThreshold;
import org.json.JSONException;
import org.json.JSONObject;

import app.batch.BaseQueue;
import app.batch.CommonRequestParams;
import app.batch.FiveToken;
import app.batch.FourToken;
import app.batch.PayloadDispatcher;
import app.batch.SevenToken;
import app.batch.SixToken;
import app.batch.ZeroToken;
import app.batch.UploadHandler;
import app.route.EventRouter;
import app.core.StringTable;
import sdk.analytics.core.CoreConstants;
import app.analytics.lifecycle.EventDispatcher;
import app.analytics.lifecycle.StatsCounter;
import app.core.util.PackageInfoUtils;
import app.core.util.BundleValueChecks;
import app.core.util.ListStore;
import app.analytics.lifecycle.ReflectiveChannel;
import app.config.store.DeflateCompressor;
import app.config.store.SimOperatorHelper;
import sdk.base.core.ext.ListenerRegistry;

public class AnalyticsEngine
{
    /**
     * Filled by addListener and read in index order by buildBundle; it is a plain ArrayList with
     * no locking of its own.
     */
    public List<Alex.Listener> listeners = new ArrayList();
    /**
     * Maps a key to its latest count; recordCount overwrites the entry and totalCount adds all
     * entries together.
     */
    public SparseIntArray counts = new SparseIntArray();
    /**
     * Filled by collectKeys on the executor's task; the set is synchronized because other threads
     * may read it, and repeated values collapse into one entry.
     */
    public Set<String> keyNames = Collections.synchronizedSet(new HashSet());
    /**
     * Set to SystemClock.elapsedRealtime in setup only when a display is on; otherwise it keeps
     * its initial 0.
     */
    public AtomicLong lastTime = new AtomicLong(0L);
    public ZeroToken executor = ZeroToken.create();
    public PayloadDispatcher dispatcher = PayloadDispatcher.create();
    public FourToken fourToken = FourToken.create();
    public FiveToken prefix = FiveToken.create();
    public SixToken sixToken = SixToken.create();
    public SevenToken sevenToken = SevenToken.create();
    public CommonRequestParams commonParams = CommonRequestParams.create();
    public Batcher batcher = new Batcher();
    /**
     * Stays null until init succeeds; buildPayload, sendPayload and EventReceiver dereference it
     * without a check.
     */
    public ReflectiveChannel config2;
    /**
     * Volatile because the init task writes it on the executor's thread while init reads it on the
     * caller's thread; once true, further init calls return at once.
     */
    public volatile boolean forced;
    
    
    public SixToken getSixToken() {
        return this.sixToken;
    }
    
    public PayloadDispatcher getDispatcher() {
        return this.dispatcher;
    }
    
    /**
     * The executor field is public and can be reassigned, so it is checked for null before use.
     */
    public void cancelTimeout() {
        BaseQueue executor = this.executor;
        if (executor != null) {
            executor.cancelTimeout();
        }
    }
    
    public SevenToken getAppInfo() {
        return this.sevenToken;
    }
    
    /**
     * Does nothing while ENABLE_ALEX is off and ignores null; the same listener added twice is
     * kept twice and collects twice.
     */
    public void addListener(final Alex.Listener listener) {
        if (AlexThreshold.ENABLE_ALEX.isEnable()) {
            if (listener == null) {
                return;
            }
            this.listeners.add(listener);
        }
    }
    
    /**
     * put replaces any earlier value for key n rather than adding to it. For example,
     * recordCount(1,3), then recordCount(2,4), then recordCount(1,5) returns 5+4 = 9. While
     * disabled it stores nothing and returns 0.
     */
    public int recordCount(final int n, final int n2) {
        if (AlexThreshold.ENABLE_ALEX.isEnable()) {
            final SparseIntArray counts = this.counts;
            if (counts != null) {
                counts.put(n, n2);
            }
            return this.totalCount();
        }
        return 0;
    }
    
    /**
     * Each listener gets its own Bundle, which is added to the list before collect is called, so a
     * listener that fails partway still contributes what it wrote. Runtime exceptions propagate to
     * the caller; any other exception is swallowed.
     */
    public Bundle buildBundle() {
        final int size = this.listeners.size();
        final ArrayList list = new ArrayList<Bundle>(size);
        int i = 0;
        for (int j = 0; j < size; ++j) {
            try {
                final Bundle bundle = new Bundle(20);
                list.add(bundle);
                this.listeners.get(j).collect(bundle);
            }
            catch (Exception ex) {
                if (ex instanceof RuntimeException) {
                    throw (RuntimeException)ex;
                }
            }
        }
        final Bundle bundle2 = new Bundle();
        // Bundles are merged in listener order, so when two listeners write the same key, the
        // later listener's value wins.
        for (int size2 = list.size(); i < size2; ++i) {
            bundle2.putAll((Bundle)list.get(i));
        }
        final Bundle bundle3 = new Bundle();
        // Any exception from a registry listener silently ends this second pass and keeps what has
        // been merged so far.
        try {
            Bundle bundle4 = new Bundle();
            // Each registered listener fills bundle4, which is converted into bundle3 and merged
            for (final ListenerRegistry.Listener listener : ListenerRegistry.getListeners()) {
                listener.collect(bundle4, AppContext.getContext());
                BundleValueChecks.checkEach(bundle3, bundle4);
                bundle2.putAll(bundle3);
                // Cleared so that each registry listener starts with an empty bundle4.
                bundle4.clear();
            }
        }
        catch (Exception ex2) {}
        return bundle2;
    }
    
    public FourToken getFourToken() {
        return this.fourToken;
    }
    
    public void enqueueString(final String s) {
        this.executor.enqueue(s);
    }
    
    /**
     * Goes through the shared instance rather than this object, so it is subject to the
     * ENABLE_ALEX check in dispatchBundle.
     */
    public void sendEvent(final int n) {
        final Bundle bundle = new Bundle();
        bundle.putInt(StringTable.resolve(""), n);
        getInstance().dispatchBundle(bundle);
    }
    
    public final int totalCount() {
        // Returns 0 when counts is empty or null.
        int total = 0;
        if (this.counts != null) {
            for (int i = 0; i < this.counts.size(); ++i) {
                total += this.counts.valueAt(i);
            }
        }
        return total;
    }
    
    public void sendPayload(final String s, final int n, final Bundle bundle, final int n2, final int n3, final long n4, final boolean b, final boolean b2, final String s2, final String s3) {
        // In debug builds a fixed suffix is added to the name. n3 is passed both into the payload
        // and to dispatch, and the result goes to dispatcher, whereas enqueuePayload sends to
        // executor.
        final EventPayload buildPayload = this.buildPayload(n, config2.isDebugBuild() ? (s + StringTable.resolve("")) : s, bundle, n2, n3, n4, b, b2, s2, s3);
        this.dispatcher.dispatch(buildPayload, n3);
    }
    
    // Runs the one-time setup guarded by a stored flag, then reports an event when enabled
    public final void checkFirstRun() {
        // The flag is written only after the timestamp reset, so if the reset throws, this block
        // runs again on the next call. The timestamp is set to 0 only for a fresh install whose
        // config reports ready.
        if (!ProcessPrefs.getBaseBoolean(StringTable.resolve(""), false)) {
            if (PackageInfoUtils.isFreshInstall(AppContext.getContext()) && app.config.common.AppContext.isReady()) {
                app.core.util.UploadStats.saveTimestamp(0L);
            }
            ProcessPrefs.setBaseBoolean(StringTable.resolve(""), true);
        }
        // Not guarded by the stored flag: event 67301493 is sent on every call for as long as the
        // install counts as recent.
        if (app.core.util.TimeChecks.isInstalledRecently(AppContext.getContext())) {
            final Bundle bundle = new Bundle();
            bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
            bundle.putString(StringTable.resolve(""), PackageInfoUtils.getDeviceModel());
            bundle.putInt(StringTable.resolve(""), Build.VERSION.SDK_INT);
            EventDispatcher.getChannel().sendEvent(67301493, bundle);
        }
    }
    
    /**
     * This is a no-op while ENABLE_ALEX is off or after setup has finished. A failure to build the
     * channel reaches the caller wrapped in a RuntimeException. A second call made before the task
     * runs replaces config2 and queues another task.
     */
    public void init(final String s) {
        if (AlexThreshold.ENABLE_ALEX.isEnable()) {
            if (this.forced) {
                return;
            }
            try {
                this.config2 = new ReflectiveChannel(s);
            }
            catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            this.executor.enqueue(new Runnable() {
                @Override
                public void run() {
                    // A second queued copy of this task finds forced already true and returns, so
                    // setup runs once.
                    if (forced) {
                        return;
                    }
                    this.setup();
                    // Set only after setup returns; if setup throws, forced stays false and a
                    // later init call can try again.
                    forced = true;
                    // The ready state only picks the delay, 500 ms or 3500 ms; both branches
                    // schedule the same six queues and reset the command to 0.
                    if (app.config.common.AppContext.isReady()) {
                        // The ListStore merges run on the executor's task before any delayed work
                        // is scheduled.
                        ListStore.mergeAFiles();
                        ListStore.consolidateAFiles();
                        ListStore.mergeEntryFiles();
                        ListStore.mergeListFilesB();
                        executor.enqueueDelayed(StringTable.resolve(""), 500L);
                        dispatcher.enqueueDelayed(StringTable.resolve(""), 500L);
                        fourToken.enqueueDelayed(StringTable.resolve(""), 500L);
                        prefix.enqueueDelayed(StringTable.resolve(""), 500L);
                        sixToken.enqueueDelayed(StringTable.resolve(""), 500L);
                        sevenToken.enqueueDelayed(StringTable.resolve(""), 500L);
                        commonParams.setCmd(0);
                    }
                    else {
                        executor.enqueueDelayed(StringTable.resolve(""), 3500L);
                        dispatcher.enqueueDelayed(StringTable.resolve(""), 3500L);
                        fourToken.enqueueDelayed(StringTable.resolve(""), 3500L);
                        prefix.enqueueDelayed(StringTable.resolve(""), 3500L);
                        sixToken.enqueueDelayed(StringTable.resolve(""), 3500L);
                        sevenToken.enqueueDelayed(StringTable.resolve(""), 3500L);
                        commonParams.setCmd(0);
                    }
                }
                
                // Gathers key names from two classes: CoreConstants and UploadHandler.
                public final void scheduleInit() {
                    this.collectKeys(CoreConstants.class);
                    this.collectKeys(UploadHandler.class);
                }
                
                public final void setup() {
                    AlexThreshold.init();
                    final Context context = AppContext.getContext();
                    final EventReceiver eventReceiver = new EventReceiver();
                    // One receiver instance serves all three actions. Only the ACTION_C
                    // registration is guarded, so a failure there still leaves the first two
                    // registered.
                    context.registerReceiver(eventReceiver, new IntentFilter(UploadHandler.ACTION_A));
                    context.registerReceiver(eventReceiver, new IntentFilter(UploadHandler.ACTION_B));
                    try {
                        context.registerReceiver(eventReceiver, new IntentFilter(UploadHandler.ACTION_C));
                    }
                    catch (Exception ex) {}
                    this.scheduleInit();
                    // The flag is the inverse of isFreshInstall, so it is true for an install that
                    // is not fresh.
                    app.core.util.UploadStats.setFlag(true ^ PackageInfoUtils.isFreshInstall(context));
                    final int versionCode = config2.getVersionCode();
                    // The stored version code only ever rises. A stored 12 with a current 15
                    // stores 15; a stored 15 with a current 12 leaves it unchanged.
                    if (ProcessPrefs.getLong(StringTable.resolve(""), 0L) < versionCode) {
                        ProcessPrefs.setLong(StringTable.resolve(""), versionCode);
                    }
                    if (isScreenOn(context)) {
                        lastTime.set(SystemClock.elapsedRealtime());
                    }
                    checkFirstRun();
                    // Runs after checkFirstRun, and only when the config reports ready.
                    if (app.config.common.AppContext.isReady()) {
                        executor.cancel();
                    }
                }
                
                // Collects the values of public String constants whose names carry the key prefix
                public final void collectKeys(final Class<?> c) {
                    // getFields returns public fields, including inherited ones. field.get(null)
                    // reads only static fields; instance fields throw and are skipped by the
                    // catch.
                    for (final Field field : c.getFields()) {
                        if (field.getType() == String.class) {
                            try {
                                final String value = (String)field.get(null);
                                if (field.getName().startsWith(StringTable.resolve(""))) {
                                    keyNames.add(value);
                                }
                            }
                            catch (Exception ex) {}
                        }
                    }
                }
            });
        }
    }
    
    /**
     * A non-null bundle is changed in place, so the caller's Bundle ends up with the extra keys.
     * Keys added here replace any caller value stored under the same name.
     */
    public final EventPayload buildPayload(final int n, final String s, Bundle bundle, final int bi, final int cn, final long et, final boolean b, final boolean b2, final String t, final String gi) {
        final EventPayload eventPayload = new EventPayload();
        eventPayload.setEN(n);
        eventPayload.setMN(s);
        eventPayload.setET(et);
        eventPayload.setNT(Bootstrap.networkTypeCode(AppContext.getContext()));
        eventPayload.setVC(config2.getVersionCode());
        eventPayload.setVN(config2.getVersionName());
        eventPayload.setCI(config2.getChannelId());
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean(StringTable.resolve(""), app.core.util.UploadStats.getFlag());
        bundle.putBoolean(StringTable.resolve(""), SimOperatorHelper.hasSimCard(AppContext.getContext()));
        final ListenerRegistry.TokenHolder accountToken = ListenerRegistry.getTokenHolder();
        // The account token is added only when a holder exists and its value is non-empty.
        if (accountToken != null) {
            final String tokenValue = accountToken.getTokenValue();
            if (!TextUtils.isEmpty((CharSequence)tokenValue)) {
                bundle.putString(StringTable.resolve(""), tokenValue);
            }
        }
        // These three entries are added only in debug builds.
        if (config2.isDebugBuild()) {
            bundle.putString(StringTable.resolve(""), config2.getAccountId());
            bundle.putString(StringTable.resolve(""), config2.getAppName());
            bundle.putString(StringTable.resolve(""), StringTable.resolve(""));
        }
        bundle.putString(StringTable.resolve(""), t);
        bundle.putString(StringTable.resolve(""), gi);
        final JSONObject jsonObject = new JSONObject();
        for (final String s2 : bundle.keySet()) {
            try {
                // A placeholder string replaces null values, because JSONObject.put with a null
                // value removes the key instead of storing it. A JSONException drops only that one
                // key.
                jsonObject.put(s2, bundle.get(s2) == null ? StringTable.resolve("") : bundle.get(s2));
            }
            catch (JSONException ex) {}
        }
        try {
            // Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks. On IOException EV
            // stays unset, but the payload is still returned.
            eventPayload.setEV(Base64.encodeToString(DeflateCompressor.deflate(jsonObject.toString().getBytes(StringTable.resolve(""))), 2));
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
        return eventPayload;
    }
    
    public FiveToken getPrefix() {
        return this.prefix;
    }
    
    public ZeroToken getExecutor() {
        return this.executor;
    }
    
    /**
     * Builds the same payload as sendPayload but without the debug suffix, and hands it to
     * executor instead of dispatcher.
     */
    public void enqueuePayload(final String s, final int n, final Bundle bundle, final int n2, final int n3, final long n4, final boolean b, final boolean b2, final String s2, final String s3) {
        final EventPayload buildPayload = this.buildPayload(n, s, bundle, n2, n3, n4, b, b2, s2, s3);
        this.executor.dispatch(buildPayload, n3);
    }
    
    public boolean isForced() {
        return this.forced;
    }
    
    public AnalyticsEngine() {
    }
    
    /**
     * The JVM initialises this holder once, on the first getInstance call, which gives a single
     * lazily created engine without explicit locking.
     */
    public static class InstanceHolder
    {
        public static final AnalyticsEngine INSTANCE;
        
        public static AnalyticsEngine getInstance() {
            return InstanceHolder.INSTANCE;
        }
        
        static {
            INSTANCE = new AnalyticsEngine();
        }
    }
    
    /**
     * An inner class, so it works on the outer engine's queues and config2.
     */
    public class EventReceiver extends BroadcastReceiver
    {
        public EventReceiver() {
        }
        
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Broadcasts that carry no intent or no action are ignored.
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            // Order of steps: schedule executor and dispatcher, set command 1, flush executor,
            // schedule three more queues, dispatch a bundle holding 128, then route. Unlike the
            // ACTION_C path, this path does not check the network.
            if (action.equals(UploadHandler.ACTION_A)) {
                if (app.config.common.AppContext.isReady()) {
                    StatsCounter.increment(StringTable.resolve(""));
                }
                executor.enqueueDelayed(StringTable.resolve(""), 500L);
                dispatcher.enqueueDelayed(StringTable.resolve(""), 500L);
                commonParams.setCmd(1);
                executor.flush();
                fourToken.enqueueDelayed(StringTable.resolve(""), 500L);
                prefix.enqueueDelayed(StringTable.resolve(""), 500L);
                sixToken.enqueueDelayed(StringTable.resolve(""), 500L);
                final Bundle bundle = new Bundle();
                bundle.putInt(StringTable.resolve(""), 128);
                batcher.dispatch(bundle);
                EventRouter.route(context, config2, StringTable.resolve(""));
                return;
            }
            // Every other action, including ACTION_B, ends here, as does ACTION_C with a null
            // context.
            if (!action.equals(UploadHandler.ACTION_C) || context == null) {
                return;
            }
            final ConnectivityManager systemService;
            NetworkInfo activeNetworkInfo;
            try {
                systemService = (ConnectivityManager)context.getSystemService(StringTable.resolve(""));
                activeNetworkInfo = null;
                if (systemService == null) {
                    return;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
            try {
                activeNetworkInfo = systemService.getActiveNetworkInfo();
            }
            catch (Exception ex) {}
            // Continues only when an active network exists and reports itself available; a failed
            // lookup counts as no network.
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                return;
            }
            // Command 3 is set before the flush, so work flushed from executor already sees it;
            // this path leaves sevenToken unscheduled.
            commonParams.setCmd(3);
            executor.flush();
            executor.enqueueDelayed(StringTable.resolve(""), 500L);
            dispatcher.enqueueDelayed(StringTable.resolve(""), 500L);
            fourToken.enqueueDelayed(StringTable.resolve(""), 500L);
            prefix.enqueueDelayed(StringTable.resolve(""), 500L);
            sixToken.enqueueDelayed(StringTable.resolve(""), 500L);
            EventRouter.route(context, config2, StringTable.resolve(""));
        }
    }
    
    public CommonRequestParams getCommonParams() {
        return this.commonParams;
    }
    
    public ReflectiveChannel getConfig2() {
        return this.config2;
    }
    
    public void stopExecutor() {
        BaseQueue executor = this.executor;
        if (executor != null) {
            executor.stop();
        }
    }
    
    public static AnalyticsEngine getInstance() {
        return InstanceHolder.getInstance();
    }
    
    public void dispatchBundle(final Bundle bundle) {
        // Dropped silently while ENABLE_ALEX is off or the batcher is null.
        if (AlexThreshold.ENABLE_ALEX.isEnable()) {
            final Batcher uploader = this.batcher;
            if (uploader != null) {
                uploader.dispatch(bundle);
            }
        }
    }
    
    public final boolean isScreenOn(final Context context) {
        // Below API 20 the answer comes from PowerManager.isScreenOn; from API 20 on it comes from
        // the display states. A failed service lookup returns false.
        final int sdk_INT = Build.VERSION.SDK_INT;
        final Display[] displays;
        final int length;
        try {
            if (sdk_INT < 20) {
                return ((PowerManager)context.getSystemService(StringTable.resolve(""))).isScreenOn();
            }
            displays = ((DisplayManager)context.getSystemService(StringTable.resolve(""))).getDisplays();
            length = displays.length;
        }
        catch (Exception ex) {
            return false;
        }
        // A display counts as on unless its state is 1 (off)
        boolean screenOn = false;
        // With displays in states 1 and 2 the result is true. An exception from getState stops the
        // loop and keeps whatever result has been found so far.
        for (int i = 0; i < length; ++i) {
            try {
                if (displays[i].getState() != 1) {
                    screenOn = true;
                }
            }
            catch (Exception ex) {
                break;
            }
        }
        return screenOn;
    }

}
