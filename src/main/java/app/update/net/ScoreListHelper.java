package app.update.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.core.StringTable;
import app.media.lyrics.DownloadNotifier;

/**
 * 录入分数工具
 */
public class ScoreListHelper {
    public ScoreListHelper() {
        if (ThreadUtils.isMainThread()) {
            new Handler() {
                @Override // android.os.Handler
                public void handleMessage(Message message) {
                    if (message.what == 1) {
                        Object[] args = (Object[]) message.obj;
                        ScoreListHelper.this.dispatch((String) args[0], (String) args[1], (ResultListener) args[2]);
                    }
                }
            };
        }
    }

    public float maxScore(List<Match> list) {
        float maxScore = 0.0f;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Match entry = list.get(i);
                if (entry.getScore() > maxScore) {  // 更新最大值
                    maxScore = entry.getScore();
                }
            }
        }
        return maxScore;
    }

    public final String parseField(String scoreRequestURLStr, String response) {
        if (!TextUtils.isEmpty(response)) {
            String[] lines = response.split(StringTable.resolve(""));
            if (lines.length > 1) {
                // 取第二段的第二行，结合基础地址得到链接
                lines = lines[1].split("\n");
                return LinkResolver.extract(scoreRequestURLStr, lines[1].trim());
            }
        }
        return null;
    }

    public final Match parseEntry(@NonNull String scoreRequestURLStr, @NonNull String section) {
        String[] lines = section.split("\n");
        if (lines.length >= 2) {
            for (int i = 1; i < lines.length; i++) {
                if (!lines[i].startsWith(StringTable.resolve(""))) {
                    return new Match(LinkResolver.extract(scoreRequestURLStr, lines[i].trim()), parseScore(lines[0].trim()));
                }
            }
        }
        return null;
    }

    // 字符转分数
    public final float parseScore(@NonNull String text) {
        if (text.endsWith(StringTable.resolve(""))) {
            text = text.substring(0, text.length() - 1);
        }
        float f = 0.0f;
        try {
            f = Float.parseFloat(text);
        } catch (NumberFormatException ignored) {
        }
        return f;
    }

    public String joinEntries(List<Match> list) {
        String result = "";
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Match entry = list.get(i);
                result += StringTable.resolve("") + entry.getScore() + StringTable.resolve("") + entry.getText() + "\n";
            }
        }
        return result;
    }

    public final List<Match> parseEntries(String baseUrl, String content) {
        if (!TextUtils.isEmpty(content)) {
            String[] sections = content.split(StringTable.resolve(""));
            // 第 0 段之后的每一段对应一个条目
            if (sections.length > 1) {
                ArrayList<Match> entries = new ArrayList<>(sections.length - 1);
                // 过滤名称重复的条目
                for (int i = 1; i < sections.length; i++) {
                    Match entry = parseEntry(baseUrl, sections[i]);
                    if (entry != null && !containsEntry(entries, entry)) {
                        entries.add(entry);
                    }
                }
                return entries;
            }
        }
        return null;
    }

    // 含外链时先下载内容并保存到本地，再解析
    public synchronized List<Match> loadEntries(String url, String json, String path) {
        List<Match> entries = null;
        if (!TextUtils.isEmpty(json)) {
            if (json.contains(StringTable.resolve(""))) {
                String links = parseField(url, json);
                if (!TextUtils.isEmpty(links)) {
                    String content = new HttpClient().fetch(links);
                    try {
                        FileUtils.writeFile(path, content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 解析
                    entries = parseEntries(links, content);
                }
            } else {
                // 解析
                entries = parseEntries(url, json);
            }
        }
        return entries;
    }

    public final void dispatch(String baseUrl, String content, ResultListener listener) {
        List<Match> list = parseEntries(baseUrl, content);
        if (listener != null) {
            if (list != null && list.size() > 0) {
                listener.onResults(list);
            } else {
                listener.onEmpty();
            }
        }
    }

    // 将条目合并写入本地文件，失败时提示
    public boolean saveAndReport(Context context, @NonNull String path, List<Match> scoreEntries) {
        String result = joinEntries(scoreEntries);
        String message = "";
        boolean b = false;
        if (!TextUtils.isEmpty(result)) {
            String item = null;
            try {
                item = FileUtils.readFile(path);
            } catch (Exception e) {
                e.printStackTrace();
                DownloadNotifier.showMessage(context, StringTable.resolve("") + e.toString());
            }
            if (TextUtils.isEmpty(item)) {
                return false;
            }
            int i = item.indexOf(StringTable.resolve(""));
            if (i > 0) {
                String sub = item.substring(0, i);
                if (!sub.endsWith("\n")) {
                    sub = sub + "\n";
                }
                String concat = sub + result + StringTable.resolve("");
                try {
                    return FileUtils.writeFile(path, concat);
                } catch (Exception e) {
                    e.printStackTrace();
                    message = StringTable.resolve("") + e.toString();
                }
            } else {
                // 取分数最大值
                String concat2 = StringTable.resolve("") + String.valueOf(maxScore(scoreEntries)) + "\n" + result + StringTable.resolve("");
                try {
                    return FileUtils.writeFile(path, concat2);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    message = StringTable.resolve("") + e2.toString();
                }
            }
        } else {
            message = StringTable.resolve("");
        }
        DownloadNotifier.showMessage(context, message);
        return b;
    }

    public final boolean containsEntry(List<Match> list, Match entry) {
        if (entry != null && list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getText(), entry.getText())) {
                    return true;
                }
            }
        }
        return false;
    }
}
