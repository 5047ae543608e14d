package hera.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.config.core.AppContext;
import app.core.StringTable;

/** File, digest and device helpers of the crash pipeline. */
public final class FileUtils {

    /** What made a report: an uncaught crash, a caught exception, or a caught exception of the flagged classes. */
    public enum Trigger {
        CRASH, CAUGHT, FLAGGED
    }

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su"};

    public static String reportTag(String packageName, Trigger trigger) {
        return packageName + StringTable.resolve("") + trigger.name();
    }

    /** The name of the running process. */
    public static String processName() {
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (TextUtils.isEmpty(name)) {
            try {
                name = readText(new File("/proc/self/cmdline")).trim();
            } catch (Throwable ignored) {
            }
        }
        if (TextUtils.isEmpty(name) && AppContext.getContext() != null) {
            name = AppContext.getContext().getPackageName();
        }
        return name;
    }

    public static void writeBytes(byte[] data, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    /** Copies {@code in} to {@code out} and closes {@code in}. */
    public static void copy(InputStream in, OutputStream out) {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            close(in);
        }
    }

    public static void copy(File src, File dest) throws IOException {
        try (FileOutputStream out = new FileOutputStream(dest)) {
            copy(new FileInputStream(src), out);
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }

    /** Deletes a file, or a directory with all it holds. */
    public static void delete(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException(file.getPath());
        }
    }

    /** The MD5 of a file's content, in hex; null when it can not be read. */
    public static String readFile(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String getStorageInfo() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getAvailableBytes() + StringTable.resolve("") + stat.getTotalBytes();
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean isRooted(Context context) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static String md5(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** All signatures' bytes, one after the other. */
    public static byte[] hashSignatures(Signature[] signatures) {
        if (signatures == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Signature signature : signatures) {
            out.write(signature.toByteArray(), 0, signature.toByteArray().length);
        }
        return out.toByteArray();
    }

    public static String hashFile(File file) {
        return readFile(file);
    }

    public static String hash(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The MD5 of the bytes, in hex. */
    public static String encode(byte[] data) {
        return md5(data);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    private static String readText(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8").replace('\0', ' ');
        }
    }
}
