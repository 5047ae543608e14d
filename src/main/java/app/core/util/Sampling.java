/*
 * Boolean gates built on PercentageSampler and SampleGate, each passing a fixed percentage or
 * level. Several methods make identical calls under different names, and isReadyOrSampled returns
 * true without sampling once the common AppContext reports ready.
 */
package app.core.util;

import android.content.Context;

import app.config.common.AppContext;
import app.config.store.PercentageSampler;
import app.config.common.store.SampleGate;

public class Sampling {

    /**
     * 是否可访问（百分之 10）
     */
    public static boolean isAccessGranted() {
       // Takes its context from app.config.core.AppContext, not the imported app.config.common
       // one, and passes 10 as the percentage.
       return PercentageSampler.isInPercent(app.config.core.AppContext.getContext(), 10);
    }

    /**
     * 是否允许采样
     */
    public static boolean isSampleGateOn(Context context) {
        return SampleGate.isEnabled(context, 1);
    }

    /**
     * 样本门控是否启用
     */
    public static boolean isSampleGateEnabled(Context context) {
        return SampleGate.isEnabled(context, 1);
    }

    /**
     * 样本百分比采样
     */
    public static boolean isPercentSampled(Context context) {
        return PercentageSampler.isInPercent(context, 1);
    }

    /**
     * 百分比是否属于样本
     */
    public static boolean isPercentInSample(Context context) {
        return PercentageSampler.isInPercent(context, 1);
    }

    /**
     * 就绪或者命中采样
     */
    public static boolean isReadyOrSampled() {
        // Readiness is checked on the imported common AppContext, while the fallback sample below
        // uses the core AppContext's context.
        if (AppContext.isReady()) {
            return true;
        }

        return PercentageSampler.isInPercent(app.config.core.AppContext.getContext(), 1);
    }

    /**
     * 是否启用样本门控
     */
    public static boolean isSampleGateActive(Context context) {
        return SampleGate.isEnabled(context, 1);
    }
}
