package app.crop;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.mmkv.MMKV;

import core.KvStore;

import u62au627u641.u646u641u646u644u644.u62au646u62au64au627u638u644u64au641.u638u62au641u638u627u641_2;

public final class MmkvProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        Context context = getContext();
        u638u62au641u638u627u641_2.انايينيل(context, "context");
        u638u62au641u638u627u641_2.تنتياظليف(context, "context");
        MMKV.initialize(context);
        MMKV mmkv = MMKV.defaultMMKV(2, "TemplateToolsBoxKV");
        u638u62au641u638u627u641_2.انايينيل(mmkv, "defaultMMKV(MMKV.MULTI_P\u2026ODE,\"TemplateToolsBoxKV\")");
        KvStore.mmkv = mmkv;
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        u638u62au641u638u627u641_2.تنتياظليف(uri, "uri");
        return null;
    }

    @Override
    public String getType(Uri uri) {
        u638u62au641u638u627u641_2.تنتياظليف(uri, "uri");
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        u638u62au641u638u627u641_2.تنتياظليف(uri, "uri");
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        u638u62au641u638u627u641_2.تنتياظليف(uri, "uri");
        return -1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        u638u62au641u638u627u641_2.تنتياظليف(uri, "uri");
        return -1;
    }
}
