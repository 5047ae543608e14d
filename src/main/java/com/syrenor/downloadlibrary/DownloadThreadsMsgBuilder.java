/*
 * Converts per-thread progress records of a download between Java objects and a JSON array string.
 * toJsonString writes one object per SingleThreadBean. parseThreads reads such a string back and
 * folds each record into a caller's list through mergeThread, which matches records by thread
 * index and either overwrites the match in place or appends. Field keys come from
 * StringTable.resolve, so both directions must use the same key for each field.
 */
package com.syrenor.downloadlibrary;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.StringTable;

/**
 * 单次下载任务一个线程的信息
 * 构建对象和json数组之间的数据转换
 */
public class DownloadThreadsMsgBuilder {
    static {
        StringTable.resolve("");
    }

    /**
     * Returns an empty string rather than an empty array for null or empty input; a bean whose
     * fields fail to serialize is logged and left out, so the array may hold fewer entries than
     * the list.
     */
    public static String toJsonString(List<SingleThreadBean> data) {
        if (data == null || data.size() == 0) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        for (SingleThreadBean current : data) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringTable.resolve(""), current.index);
                jsonObject.put(StringTable.resolve(""), current.startPos);
                jsonObject.put(StringTable.resolve(""), current.endPos);
                jsonObject.put(StringTable.resolve(""), current.status);
                jsonObject.put(StringTable.resolve(""), current.retryAfter);
                jsonObject.put(StringTable.resolve(""), current.currentByte);
                jsonObject.put(StringTable.resolve(""), current.failNum);
                jsonObject.put(StringTable.resolve(""), current.httpCode);
                jsonObject.put(StringTable.resolve(""), current.startIndex);
                jsonObject.put(StringTable.resolve(""), current.endIndex);
                jsonObject.put(StringTable.resolve(""), current.currentIndex);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    /**
     * Returns null, not the given list, when data is empty or is not a valid JSON array; when list
     * is null a new ArrayList is created and returned.
     */
    public static List<SingleThreadBean> parseThreads(List<SingleThreadBean> list, String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(data);
            if (list == null) {
                list = new ArrayList<>();
            }
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                SingleThreadBean bean = new SingleThreadBean();
                // optInt and optLong yield 0 for a missing key, so an absent index becomes 0
                // instead of the field default of -1, and two such records would merge into one.
                bean.index = jsonObject.optInt(StringTable.resolve(""));
                bean.currentByte = jsonObject.optLong(StringTable.resolve(""));
                bean.status = jsonObject.optInt(StringTable.resolve(""));
                bean.startPos = jsonObject.optLong(StringTable.resolve(""));
                bean.endPos = jsonObject.optLong(StringTable.resolve(""));
                bean.failNum = jsonObject.optInt(StringTable.resolve(""));
                bean.retryAfter = jsonObject.optLong(StringTable.resolve(""));
                bean.httpCode = jsonObject.optInt(StringTable.resolve(""));
                bean.startIndex = jsonObject.optInt(StringTable.resolve(""));
                bean.endIndex = jsonObject.optInt(StringTable.resolve(""));
                bean.currentIndex = jsonObject.optInt(StringTable.resolve(""));
                mergeThread(list, bean);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Linear search, so merging n records into a list of m costs about n times m comparisons.
     * Example: with beans of index 0 and 1 in the list, a bean of index 1 is copied into the
     * second entry, while one of index 2 is appended. The list must be non-null and mutable.
     */
    public static void mergeThread(List<SingleThreadBean> data, SingleThreadBean newThread) {
        int oldThreadIndex = -1;
        for (int i = 0; i < data.size(); ++i) {
            if (data.get(i).equals(newThread)) {
                oldThreadIndex = i;
                break;
            }
        }
        if (oldThreadIndex == -1) {
            data.add(newThread);
        } else {
            data.get(oldThreadIndex).copyData(newThread);
        }
    }

    /**
     * Equality rests on index alone, which is what mergeThread relies on to find the record to
     * update.
     */
    public static class SingleThreadBean implements Serializable {
        /**
         * -1 until set, so a fresh bean matches no record parsed with index 0 or above.
         */
        public int index = -1; // 第n线程
        public long startPos; // 分段数据开始
        public long endPos; // 分段数据结束
        public long currentByte; // 当前进度
        public int status; // 当前状态
        public long retryAfter; // 重试的间隔
        public int failNum; // 失败的次数
        public int httpCode; // http错误码
        public int startIndex; // 分段数据开始
        public int endIndex; // 分段数据结束
        public int currentIndex; // 当前进度

        /**
         * Copies every field, index included; a null source leaves this bean unchanged.
         */
        public void copyData(SingleThreadBean newDate) {
            if (newDate == null) {
                return;
            }
            index = newDate.index;
            startPos = newDate.startPos;
            endPos = newDate.endPos;
            currentByte = newDate.currentByte;
            status = newDate.status;
            failNum = newDate.failNum;
            retryAfter = newDate.retryAfter;
            httpCode = newDate.httpCode;
            startIndex = newDate.startIndex;
            endIndex = newDate.endIndex;
            currentIndex = newDate.currentIndex;
        }

        @Override
        public boolean equals(Object obj) {
            // Two beans with the same index are equal whatever their progress; any other object
            // falls back to identity comparison.
            if (obj instanceof SingleThreadBean) {
                return ((SingleThreadBean) obj).index == this.index;
            } else {
                return super.equals(obj);
            }
        }

        @Override
        public String toString() {
            // Includes only index, positions, status, progress, failure count and retry interval;
            // httpCode, startIndex, endIndex and currentIndex are left out.
            return StringTable.resolve("") + index + StringTable.resolve("") + startPos + StringTable.resolve("") + endPos + StringTable.resolve("") + status + StringTable.resolve("") + currentByte + StringTable.resolve("") + failNum + StringTable.resolve("") + retryAfter;
        }
    }
}
