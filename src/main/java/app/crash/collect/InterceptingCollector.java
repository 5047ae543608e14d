package app.crash.collect;

import org.zalronor.crash.BaseCollector;
import org.zalronor.crash.HeraStore;

import app.crash.core.CrashInterceptor;

/**
 * Skip / post-collection hook for the pipeline.
 *
 * <p>Delegates to a registered {@link CrashInterceptor} so
 * the host app can decide whether the current crash should
 * be skipped.
 *
 * <p>User-provided extension point -- host app code can
 * register its own post-crash logic here.
 */
public class InterceptingCollector extends BaseCollector {

    public CrashInterceptor interceptor;

    @Override
    public BaseCollector.InterceptorResult intercept(Thread t, Throwable ex) {
        if (interceptor != null && interceptor.shouldIntercept(t, ex)) {
            return BaseCollector.InterceptorResult.SKIP;
        }
        return BaseCollector.InterceptorResult.CONTINUE;
    }

    @Override
    public void collect(HeraStore store, Thread t, Throwable ex) {
        if (interceptor != null) {
            interceptor.onCrashCaptured();
        }
    }

}
