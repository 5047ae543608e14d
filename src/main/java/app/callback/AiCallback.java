package app.callback;

import com.weldeza.stepcount.home.data.AiResult;

import java.util.ArrayList;

/**
 * AI 识别回调。
 */
public interface AiCallback {

    /** AI 识别结束。 */
    void onResult(ArrayList<AiResult> results);

    /** AI 识别开始。 */
    void onStart();
}
