/*
 * Saves a Bitmap as a new image entry through a ContentResolver, taking one of two storage paths
 * depending on the SDK level. saveBitmap runs the steps in order: createImageUri builds the
 * ContentValues and inserts a row, openOutputStream opens that row for writing, getCompressFormat
 * picks the encoder from the file name, and markImageComplete updates the row once the bytes are
 * written. Below API 29 the target is a real File in the public Pictures directory. That file gets
 * a numbered name when findImageUri reports the name as taken, and it is handed back through a
 * FileHolder so its length can be recorded later.
 */
package app.media.image;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.Locale;

import app.media.util.StringDecoder;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;

/**
 * 圖片儲存工具
 *
 * - API 29 以上：經由 MediaStore 寫入。
 * - API 28 以下：存到公開的圖片資料夾，再登記到 MediaStore。
 */
public final class ImageStore {

    /**
     * 日誌標籤
     */
    public static final String TAG = StringDecoder.decode("");

    /**
     * 圖片資料夾
     */
    public static final String PICTURES_DIR = Environment.DIRECTORY_PICTURES;

    /**
     * 依檔案名稱取得對應的值
     *
     * @param fileName 檔案名稱
     * @return 對應的值，沒有符合者則回傳 null
     */
    public static final String valueForFileName(String fileName) {
        // Matching uses a lowercase copy made with Locale.ROOT, so the result does not depend on
        // the device's default locale.
        String fileNameTest = fileName.toLowerCase(Locale.ROOT);
        String value;
        // The checks run in a fixed order, so a name that contains several of the tested
        // substrings gets the value of the first branch that matches; the second and third
        // substrings both lead to the final else branch.
        if (fileNameTest.contains(StringDecoder.decode(""))) {
            value = "";
        } else if (!fileNameTest.contains(StringDecoder.decode(""))
                && !fileNameTest.contains(StringDecoder.decode(""))) {
            if (fileNameTest.contains(StringDecoder.decode(""))) {
                value = "";
            } else {
                // Only a name that matches none of the five substrings reaches this null, and
                // createImageUri then leaves that column unset.
                if (!fileNameTest.contains(StringDecoder.decode(""))) {
                    return null;
                }
                value = "";
            }
        } else {
            value = "";
        }
        // Every non-null result is passed through StringDecoder.decode, so callers get the decoded
        // form of the chosen branch's value.
        return StringDecoder.decode(value);
    }

    /**
     * 取得壓縮圖片格式
     *
     * @param fileName 檔案名稱
     * @return 圖片格式
     */
    public static final Bitmap.CompressFormat getCompressFormat(String fileName) {
        String fileNameTest = fileName.toLowerCase(Locale.ROOT);
        // A name that contains this first substring skips all the other checks and gets PNG, even
        // if it also contains a later substring.
        if (!fileNameTest.contains(StringDecoder.decode(""))) {
            if (fileNameTest.contains(StringDecoder.decode(""))
                    || fileNameTest.contains(StringDecoder.decode(""))) {
                return Bitmap.CompressFormat.JPEG;
            }
            // This is checked only after the two JPEG substrings, so a name that matches both
            // kinds gets JPEG.
            if (fileNameTest.contains(StringDecoder.decode(""))) {
                // WEBP_LOSSLESS 需 API 30 以上
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? Bitmap.CompressFormat.WEBP_LOSSLESS
                        : Bitmap.CompressFormat.WEBP;
            }
        }
        // PNG is the fallback for any name that matches none of the tested substrings.
        return Bitmap.CompressFormat.PNG;
    }

    /**
     * 尋找圖片 URI（僅 API 28 以下）
     *
     * 檔案可讀取時直接回傳檔案 URI，否則向 MediaStore 查詢。
     *
     * @param contentResolver ContentResolver
     * @param imgFileName 圖片檔案路徑
     * @return 圖片 URI，如果不存在則回傳 null
     */
    public static final Uri findImageUri(ContentResolver contentResolver, String imgFileName) {
        // API 29 以上不查詢
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 up this always reports not found.
            return null;
        }

        File imgFile = new File(imgFileName);
        // A readable, existing file at the path counts as found, and its file URI is returned
        // without querying MediaStore.
        if (imgFile.canRead() && imgFile.exists()) {
            Log.v(TAG, StringDecoder.decode("") + imgFileName + StringDecoder.decode(""));
            return Uri.fromFile(imgFile);
        }

        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Otherwise the full path is the only selection argument in a query on the external images
        // table, with two columns projected.
        Cursor cursor = contentResolver.query(contentUri,
                new String[]{StringDecoder.decode(""), StringDecoder.decode("")},
                StringDecoder.decode(""),
                new String[]{imgFileName}, null);
        if (cursor != null) {
            Uri imgUri = null;
            try {
                // Only the first matching row is used; its id is appended to the content URI to
                // form the item URI.
                if (cursor.moveToNext()) {
                    long fileId = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    imgUri = ContentUris.withAppendedId(contentUri, fileId);
                    Log.v(TAG, StringDecoder.decode("") + imgFileName + StringDecoder.decode("") + imgUri);
                }
            } catch (Throwable e) {
                // closeFinally closes the cursor and attaches any close failure to e as a
                // suppressed exception, so the rethrown error is the original one.
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
            return imgUri;
        }
        // A null cursor is reported the same way as not found.
        return null;
    }

    /**
     * 建立圖片 URI
     *
     * @param contentResolver ContentResolver
     * @param fileName 檔案名稱
     * @param subFolder 子資料夾，為 null 則直接存在圖片資料夾
     * @param fileHolder API 28 以下用來帶出實際寫入的檔案，可為 null
     * @return 圖片 URI，失敗則回傳 null
     */
    public static final Uri createImageUri(ContentResolver contentResolver, String fileName, String subFolder,
            FileHolder fileHolder) {
        ContentValues contentValues = new ContentValues();
        // The column from valueForFileName is set only when the name matched one of its
        // substrings.
        String value = valueForFileName(fileName);
        if (value != null) {
            contentValues.put(StringDecoder.decode(""), value);
        }

        // Converts to whole seconds, so 12,345 ms becomes 12; the same value goes into two
        // columns.
        long timestamp = System.currentTimeMillis() / 1000;
        contentValues.put(StringDecoder.decode(""), timestamp);
        contentValues.put(StringDecoder.decode(""), timestamp);

        // Suffix counter for the rename loop below; it starts at 1, so the first alternative name
        // carries (1.
        int index = 1;
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 相對路徑，子資料夾為 null 時即為圖片資料夾
            String relativePath = subFolder != null ? PICTURES_DIR + "/" + subFolder : PICTURES_DIR;

            contentValues.put(StringDecoder.decode(""), fileName);
            contentValues.put(StringDecoder.decode(""), relativePath);
            // The flag is set to 1 here, and on this API level markImageComplete later writes 0 in
            // its update.
            contentValues.put(StringDecoder.decode(""), 1);

            contentUri = MediaStore.Images.Media.getContentUri(StringDecoder.decode(""));
        } else {
            // API 28 以下，直接存在公開目錄
            File directory = Environment.getExternalStoragePublicDirectory(PICTURES_DIR);
            if (subFolder != null) {
                directory = new File(directory, subFolder);
            }
            // If the directory is missing and mkdirs fails, the method returns null before any row
            // is inserted.
            if (!directory.exists() && !directory.mkdirs()) {
                Log.e(TAG, StringDecoder.decode(""));
                return null;
            }

            File imgFile = new File(directory, fileName);
            // The base name and extension are split so a counter can go between them: photo.png
            // with index 1 becomes photo(1, then the decoded separator, then png.
            String imgFileName = FilesKt.getNameWithoutExtension(imgFile);
            String imgFileNameSuffix = FilesKt.getExtension(imgFile);
            String imgFileNamePath = imgFile.getAbsolutePath();

            // 檔名已被使用時，加上從 1 開始遞增的編號
            Uri imgUri = findImageUri(contentResolver, imgFileNamePath);
            // Probes candidates until findImageUri finds neither a readable file nor a MediaStore
            // row; index grows after each probe, so names are tried as (1, (2, and so on.
            while (imgUri != null) {
                String newFileName = imgFileName + "(" + index + StringDecoder.decode("") + imgFileNameSuffix;
                imgFile = new File(directory, newFileName);
                String newImgFileNamePath = imgFile.getAbsolutePath();
                imgUri = findImageUri(contentResolver, newImgFileNamePath);
                index++;
            }

            // imgFile now holds the first unused candidate, so the stored name and path are the
            // renamed ones whenever a clash occurred.
            contentValues.put(StringDecoder.decode(""), imgFile.getName());

            String absolutePath = imgFile.getAbsolutePath();
            Log.v(TAG, StringDecoder.decode("") + absolutePath);
            contentValues.put(StringDecoder.decode(""), absolutePath);

            // 讓呼叫端取得實際寫入的檔案
            if (fileHolder != null) {
                // saveBitmap reads this back so that markImageComplete can record the length of
                // the file actually written.
                fileHolder.setFile(imgFile);
            }

            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        // insert can return null, and saveBitmap treats that as failure.
        return contentResolver.insert(contentUri, contentValues);
    }

    /**
     * 寫入圖片
     *
     * @param bitmap Bitmap 物件
     * @param context Context
     * @param fileName 檔案名稱
     * @param subFolder 子資料夾，為 null 則直接存在圖片資料夾
     * @param quality 壓縮品質
     * @return 如果成功則回傳圖片 URI，否則回傳 null
     */
    public static final Uri saveBitmap(Bitmap bitmap, Context context, String fileName, String subFolder,
            int quality) {
        ContentResolver contentResolver = context.getContentResolver();
        FileHolder fileHolder = new FileHolder(null, 1, null);

        // The holder lets the file chosen below API 29 be read back after writing.
        Uri imgUri = createImageUri(contentResolver, fileName, subFolder, fileHolder);
        if (imgUri == null) {
            Log.w(TAG, StringDecoder.decode(""));
            return null;
        }

        OutputStream outputStream = openOutputStream(imgUri, contentResolver);
        if (outputStream == null) {
            return null;
        }
        try {
            Bitmap.CompressFormat compressFormat = getCompressFormat(fileName);
            // If compression fails, the stream is closed first and then the inserted row is
            // deleted, so no partial entry stays behind.
            if (!bitmap.compress(compressFormat, quality, outputStream)) {
                CloseableKt.closeFinally(outputStream, null);
                contentResolver.delete(imgUri, null, null);
                return null;
            }
            // Completion is marked while the stream is still open, before the close at the end.
            markImageComplete(imgUri, context, contentResolver, fileHolder.getFile());
        } catch (Throwable e) {
            // Same close-then-rethrow pattern as the cursor in findImageUri.
            CloseableKt.closeFinally(outputStream, e);
            throw e;
        }
        CloseableKt.closeFinally(outputStream, null);

        return imgUri;
    }

    public static Uri saveBitmap$default(Bitmap bitmap, Context context, String fileName, String subFolder,
            int quality, int mask, Object marker) {
        // Defaults come from bits of mask: bit 4 replaces subFolder with null and bit 8 replaces
        // quality with 75. For example, mask 12 saves straight into the Pictures directory at
        // quality 75.
        return saveBitmap(bitmap, context, fileName, (mask & 4) != 0 ? null : subFolder,
                (mask & 8) != 0 ? 75 : quality);
    }

    /**
     * 開啟圖片的輸出流
     *
     * @param imgUri 圖片的 URI
     * @param contentResolver ContentResolver
     * @return 輸出流，找不到檔案則回傳 null
     */
    public static final OutputStream openOutputStream(Uri imgUri, ContentResolver contentResolver) {
        OutputStream outputStream;
        try {
            // Only FileNotFoundException is caught, logged and turned into null; any other
            // exception propagates to the caller.
            outputStream = contentResolver.openOutputStream(imgUri);
        } catch (FileNotFoundException exception) {
            Log.e(TAG, StringDecoder.decode("") + exception);
            outputStream = null;
        }
        return outputStream;
    }

    /**
     * 標記圖片寫入完成
     *
     * @param imgUri 圖片的 URI
     * @param context Context
     * @param contentResolver ContentResolver
     * @param imgFile API 28 以下實際寫入的檔案，可為 null
     */
    public static final void markImageComplete(Uri imgUri, Context context, ContentResolver contentResolver,
            File imgFile) {
        ContentValues contentValues = new ContentValues();

        // Below API 29 the row gets the file size when a file is known, and a broadcast carrying
        // the URI is sent. On newer levels only the flag set to 1 at creation is written as 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // API 28 以下：更新檔案大小後送出廣播
            if (imgFile != null) {
                contentValues.put(StringDecoder.decode(""), imgFile.length());
            }
            contentResolver.update(imgUri, contentValues, null, null);
            context.sendBroadcast(new Intent(StringDecoder.decode(""), imgUri));
        } else {
            contentValues.put(StringDecoder.decode(""), 0);
            contentResolver.update(imgUri, contentValues, null, null);
        }

        ToastUtils.showToast(context, StringDecoder.decode(""), 0, 4, null);
    }
}
