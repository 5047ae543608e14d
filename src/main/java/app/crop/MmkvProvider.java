/*
 * ContentProvider used only as a startup hook. Android creates providers while the app process
 * starts, before Application.onCreate, so onCreate here sets up MMKV and publishes the default
 * store in KvStore.mmkv for the rest of the app. The query, insert, update, delete and type
 * methods serve no data and return null or -1.
 */
package app.crop;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.mmkv.MMKV;

import core.KvStore;

import kotlin.jvm.internal.Intrinsics;

public final class MmkvProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        MMKV.initialize(context);
        // Mode 2 is the multi-process mode, so other processes of the app can open the same named
        // store.
        MMKV mmkv = MMKV.defaultMMKV(2, "TemplateToolsBoxKV");
        Intrinsics.checkNotNullExpressionValue(mmkv, "defaultMMKV(MMKV.MULTI_P\u2026ODE,\"TemplateToolsBoxKV\")");
        KvStore.mmkv = mmkv;
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return -1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return -1;
    }
}
