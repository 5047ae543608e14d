/*
 * Loads a native library by trying, in order, a callback from the service registry,
 * System.loadLibrary, and a copy extracted from the app's installed archive into its files
 * directory. A property value, looked up once by reflection and cached, decides whether
 * System.loadLibrary is tried and which archive folder the copy comes from. Each step swallows its
 * own failure so the next one can run.
 */
package app.config.store;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.registry.ServiceRegistry;
import app.core.StringTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader {
    public static String propertyValue;

    public interface LoadCallback {
        void onLoad(String libName);
    }

    /**
     * Maps the property value, ignoring case, to one of three names: the first test accepts either
     * of two values, and anything unmatched gets the last name.
     */
    public static String getVariantName() {
        String value = getPropertyValue();

        if (StringTable.resolve("").equalsIgnoreCase(value) ||
                StringTable.resolve("").equalsIgnoreCase(value)) {
            return StringTable.resolve("");
        }
        if (StringTable.resolve("").equalsIgnoreCase(value)) {
            return StringTable.resolve("");
        }
        return StringTable.resolve("");
    }

    public static void loadLibrary(Context context, String libName) {
        // context が null の場合は処理しない
        if (context == null) return;

        // LoadCallback を取得する
        LoadCallback receiver = ServiceRegistry.getReceiver();
        // A callback that returns normally ends the method, so neither the system loader nor
        // extraction is tried.
        if (receiver != null) {
            try {
                // LoadCallback の onLoad メソッドを呼び出す
                receiver.onLoad(libName);
                return;
            } catch (Throwable e) {
                // 失敗しても次の処理にいく
            }
        }

        // 取得した値が条件に合わない場合は System.loadLibrary を試みる
        // 失敗しても次の処理にいく
        if (!StringTable.resolve("").equals(getPropertyValue())) {
            try {
                System.loadLibrary(libName);
                return;
            } catch (Throwable e) {
                // 異常時は何も出力しない
            }
        }

        // 何も処理してない場合は loadNativeLibrary を呼び出す
        loadNativeLibrary(context, libName);
    }

    public static String getPropertyValue() {
        // キャッシュ済みの値がある場合はそれを返す
        if (propertyValue != null) {
            return propertyValue;
        }

        // An empty or null lookup result is replaced by the default before it is cached in
        // propertyValue, which later calls return without another lookup.
        String str = lookupByReflection(StringTable.resolve(""));
        if (TextUtils.isEmpty(str)) {
            str = StringTable.resolve("");
        }

        // 値をキャッシュし、結果を返す
        propertyValue = str;
        return str;
    }

    public static String lookupByReflection(String key) {
        // key が空の場合は null を返す
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            // クラスを取得する
            Class<?> cls = Class.forName(StringTable.resolve(""));
            // static メソッドを取得し、結果を返す
            Method method = cls.getDeclaredMethod(StringTable.resolve(""), String.class);
            // Any failure, including a missing class or method, yields null; invoke gets null as
            // its receiver, so the method must be static.
            method.setAccessible(true);
            return (String) method.invoke(null, key);
        } catch (Throwable e) {
            // 異常時は null を返す
            return null;
        }
    }

    public static String findLibraryInDirs(String libName, String paths) {
        // paths が空の場合は null を返す
        if (!TextUtils.isEmpty(paths)) {
            // The first directory holding a readable file of that name wins; null means none did.
            for (String str : paths.split(StringTable.resolve(""))) {
                // 指定したディレクトリにあるライブラリを検索する
                File libFile = new File(str, libName);
                if (libFile.canRead()) {
                    return libFile.getAbsolutePath();
                }
            }
        }

        return null;
    }

    public static String extractLibrary(String archivePath, String dir, String libName) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(archivePath);

            // Remove old lib file
            File dirFile = new File(dir);
            // Despite its name, dir is the full path of the output file; an old file there is
            // deleted before the copy is written.
            if (dirFile.exists()) {
                dirFile.delete();
            }

            // Get lib file entry
            ZipEntry entry = zipFile.getEntry(StringTable.resolve("") + getVariantName() + StringTable.resolve("") + libName);
            if (entry != null) {
                OutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    // Extract lib file
                    inputStream = zipFile.getInputStream(entry);
                    outputStream = new FileOutputStream(dir);
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                    outputStream.flush();
                    outputStream.close();
                    outputStream = null;
                    dirFile.setReadable(true, false);
                    dirFile.setExecutable(true, false);
                    return dir;
                } catch (Exception e) {
                    // Remove the partly extracted lib file
                    dirFile.delete();
                } finally {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (zipFile != null) {
                        try {
                            zipFile.close();
                        } catch (IOException e) {
                        }
                    }
                }

                return null;
            }
        } catch (Exception e) {
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }

        return null;
    }


    public static final void loadNativeLibrary(Context context, String libName) {
        // mapLibraryName turns a bare name into the platform file name, for example "foo" into
        // "libfoo.so" on Android.
        String name = System.mapLibraryName(libName);

        // Find lib file in files dir
        String libPath = context.getFilesDir() == null ? null : findLibraryInDirs(name, context.getFilesDir().getAbsolutePath());

        // A lib file older than the apk comes from an earlier install: extract it afresh
        if (!TextUtils.isEmpty(libPath) && new File(libPath).lastModified() < new File(context.getApplicationInfo().publicSourceDir).lastModified()) {
            libPath = null;
        }

        // If lib file not found, try to extract it from apk
        if (TextUtils.isEmpty(libPath)) {
            // The copy is written to the app's private file of that name, inside the files
            // directory searched above, so later calls find it there.
            libPath = extractLibrary(context.getApplicationInfo().publicSourceDir,
                    context.getFileStreamPath(name).getAbsolutePath(),
                    name);
        }

        try {
            // System.loadLibrary or System.load native library
            if (TextUtils.isEmpty(libPath)) {
                // With no file found or extracted, the system loader is tried again; a failure is
                // only logged, so this method does not throw for a failed load.
                System.loadLibrary(libName);
            } else {
                System.load(libPath);
            }

        } catch (Throwable t) {
            Log.e(StringTable.resolve(""), "", t);
        }
    }
}
