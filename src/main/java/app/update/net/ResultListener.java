package app.update.net;

import java.util.List;

/**
 * 分数录入监听，使用观察者模式
 */
public interface ResultListener {
    void onResults(List<Match> list);

    void onEmpty();
}
