package app.ui.scan;

import com.weldeza.bridge.home.ResultType;

/**
 * 依識別結果類型判斷 AI 模式與掃描類型
 */
public final class ScanTypeHelper {
    public static final ScanTypeHelper INSTANCE = new ScanTypeHelper();

    /**
     * 是否為 AI 模式
     */
    public final boolean isAi(ResultType type) {
        return type != null && type.isAi();
    }

    /**
     * 取得掃描類型，type 為 null 時回傳 1
     */
    public final int scanTypeOf(ResultType type) {
        return type != null ? type.getScanType() : 1;
    }
}
