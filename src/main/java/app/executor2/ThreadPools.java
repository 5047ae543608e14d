package app.executor2;

import com.didiglobal.booster.instrument.NamedThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.core.StringTable;

/** The analytics SDK's worker pool. */
public class ThreadPools {
    public static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(2, 2, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(StringTable.resolve("")));

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }
}
