package app.update.net;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import app.core.StringTable;

/**
 * 文件操作工具
 */
public class FileUtils {
    public static List<String> listEntries(String log) {
        if (TextUtils.isEmpty(log) || !new File(log).exists()) {
            return null;
        }
        File file = new File(log);
        return file.isDirectory() ? listFileNames(file) : listFileNames(file.getParentFile());
    }

    public static String readFile(String url) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(url);
        byte[] bytes = new byte[fileInputStream.available()];
        fileInputStream.read(bytes);
        String text = new String(bytes, StringTable.resolve(""));
        fileInputStream.close();
        return text;
    }

    public static List<String> listFileNames(File parent) {
        if (parent == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        File[] listFiles = parent.listFiles();
        for (int i = 0; i < listFiles.length; i++) {
            File file = listFiles[i];
            if (file.isFile() && !file.getName().toLowerCase().contains(StringTable.resolve(""))) {
                list.add(file.getName());
            }
        }
        return list;
    }

    public synchronized static boolean writeFile(String path, String content) throws IOException {
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(path));
        BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
        bufferedWriter.write(content);
        bufferedWriter.close();
        outputStreamWriter.close();
        return true;
    }
}
