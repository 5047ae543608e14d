/*
 * Keeps lists of ActionRecord and EventRecord as serialized arrays in the app's private files
 * directory. Loading a file also deletes it. Saving first loads and removes the target's current
 * contents, then writes them back with the new records appended. The merge methods scan the
 * directory for names containing a marker and fold every such file's records into one destination
 * file built from FilePrefix.getPathPrefix and resolved table strings.
 */
package app.core.util;

import data.persist.record.ActionRecord;
import data.event.model.EventRecord;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.store.BuildInfo;
import app.analytics.lifecycle.EventDispatcher;
import app.core.StringTable;

public class ListStore {
    
    /**
     * Returns an empty list when the file is missing, unreadable or too large, because every
     * Exception is swallowed. After a successful read the list comes from Arrays.asList and is
     * fixed-size, so callers may read it or addAll it but not add to it.
     */
    public static List<ActionRecord> loadListA(String fileName) {
        List<ActionRecord> ret = new ArrayList<ActionRecord>();
        ObjectInputStream in = null;
        try {
            // fileSize returns 0 for a missing file, so a missing file passes this check and then
            // fails in openFileInput, which yields the empty list.
            long size = fileSize(new File(BuildInfo.getContext().getFilesDir() + StringTable.resolve("") + fileName));
            // oversized files are reported and discarded unread
            if (size >1024 * 1024 * 2) {
                EventDispatcher.sendEvent(30);
                BuildInfo.getContext().deleteFile(fileName);
                return ret;
            }
            in = new ObjectInputStream(BuildInfo.getContext().openFileInput(fileName));
            ret = Arrays.asList((ActionRecord[]) in.readObject());
            // The file is deleted only after readObject succeeds, so a file that fails to
            // deserialize stays on disk.
            BuildInfo.getContext().deleteFile(fileName);
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Runs only when at least one file other than the destination name matches. It loads each
     * matching file, which deletes it, and saves the combined list through saveListA, which
     * appends to whatever the destination already holds.
     */
    public static void mergeAFiles() {
        int i;
        File dirFile = new File(BuildInfo.getContext().getFilesDir() + "");
        List<ActionRecord> ret = new ArrayList<>();
        String[] fileList = dirFile.list();
        if (hasMatchingFile(fileList, StringTable.resolve(""))) {
            for (i = 0; i < fileList.length; i++) {
                // The null check skips empty entries here, but hasMatchingFile above calls
                // contains on every entry without one.
                if (fileList[i] != null && fileList[i].contains(StringTable.resolve(""))) {
                    ret.addAll(loadListA(fileList[i]));
                }
            }
            saveListA(ret, FilePrefix.getPathPrefix() + StringTable.resolve("") + StringTable.resolve(""));
        }
    }

    /**
     * Follows the same scan, load and save path as mergeAFiles, with its own resolved marker and
     * destination strings.
     */
    public static void consolidateAFiles() {
        int i;
        File dirFile = new File(BuildInfo.getContext().getFilesDir() + "");
        List<ActionRecord> ret = new ArrayList<>();
        String[] fileList = dirFile.list();
        if (hasMatchingFile(fileList, StringTable.resolve(""))) {
            for (i = 0; i < fileList.length; i++) {
                if (fileList[i] != null && fileList[i].contains(StringTable.resolve(""))) {
                    ret.addAll(loadListA(fileList[i]));
                }
            }
            saveListA(ret, FilePrefix.getPathPrefix() + StringTable.resolve("") + StringTable.resolve(""));
        }
    }

    /**
     * A null or empty list returns false and leaves the file untouched. Otherwise the old contents
     * are read, which deletes the file, and then rewritten together with the new records, old ones
     * first, so the stored order is oldest to newest. The method returns true only after the array
     * has been written and flushed.
     */
    public static boolean saveListA(List<ActionRecord> list, String fileName) {
        boolean success = false;
        if (!(list == null || list.size() <= 0)) {
            List existing = new ArrayList();
            existing.addAll(loadListA(fileName));
            existing.addAll(list);
            ObjectOutputStream os = null;
            try {
                // MODE_PRIVATE replaces the file instead of appending to it, which is why the old
                // records are merged in memory first.
                os = new ObjectOutputStream(new BufferedOutputStream(BuildInfo.getContext().openFileOutput(fileName, Context.MODE_PRIVATE)));
                // The list is raw, so it is copied into a typed array, because readers cast what
                // they read to ActionRecord[].
                ActionRecord[] array = new ActionRecord[existing.size()];
                existing.toArray(array);
                os.writeObject(array);
                os.flush();
                success = true;
            } catch (Exception e) {
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception e2) {
                    }
                }
            }
        }
        return success;
    }

    /**
     * Applies the same scan, load and save path to EventRecord files through loadListL and
     * saveListL.
     */
    public static void mergeEntryFiles() {
        int i;
        File dirFile = new File(BuildInfo.getContext().getFilesDir() + "");
        List<EventRecord> ret = new ArrayList<>();
        String[] fileList = dirFile.list();
        if (hasMatchingFile(fileList, StringTable.resolve(""))) {
            for (i = 0; i < fileList.length; i++) {
                if (fileList[i] != null && fileList[i].contains(StringTable.resolve(""))) {
                    ret.addAll(loadListL(fileList[i]));
                }
            }
            saveListL(ret, FilePrefix.getPathPrefix() + StringTable.resolve("") + StringTable.resolve(""));
        }
    }

    /**
     * Same EventRecord scan and merge as mergeEntryFiles, using its own resolved marker and
     * destination strings.
     */
    public static void mergeListFilesB() {
        int i;
        File dirFile = new File(BuildInfo.getContext().getFilesDir() + "");
        List<EventRecord> ret = new ArrayList<>();
        String[] fileList = dirFile.list();
        if (hasMatchingFile(fileList, StringTable.resolve(""))) {
            for (i = 0; i < fileList.length; i++) {
                if (fileList[i] != null && fileList[i].contains(StringTable.resolve(""))) {
                    ret.addAll(loadListL(fileList[i]));
                }
            }
            saveListL(ret, FilePrefix.getPathPrefix() + StringTable.resolve("") + StringTable.resolve(""));
        }
    }

    /**
     * Returns true if any name contains target and is not exactly the path prefix plus target, so
     * the destination file on its own never starts a merge. A null list returns false.
     */
    public static boolean hasMatchingFile(String[] fileList, String target) {
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].contains(target) && !fileList[i].equals(FilePrefix.getPathPrefix() + target)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns 0 for a path that does not exist or is a directory, so callers treat both as empty
     * and under the size limit.
     */
    public static long fileSize(File file) {
        if (file.exists() && file.isFile()) {
            return file.length();
        }
        return 0;
    }

    /**
     * Unlike loadListA, the size check here sits outside the try block, and only
     * FileNotFoundException, IOException and ClassNotFoundException are caught. Each of those
     * gives an empty list, and the file is removed only after a successful read.
     */
    public static List<EventRecord> loadListL(String fileName) {
        List<EventRecord> ret = new ArrayList<EventRecord>();
        long size = fileSize(new File(BuildInfo.getContext().getFilesDir() + StringTable.resolve("") + fileName));
        // oversized files are reported and discarded unread
        if (size >1024 * 1024 * 2) {
            EventDispatcher.sendEvent(31);
            BuildInfo.getContext().deleteFile(fileName);
            return ret;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(BuildInfo.getContext().openFileInput(fileName));
            ret = Arrays.asList((EventRecord[]) in.readObject());
            BuildInfo.getContext().deleteFile(fileName);
        } catch (FileNotFoundException e) {
        } catch (IOException e3) {
        } catch (ClassNotFoundException e4) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return ret;
    }

    /**
     * Unlike saveListA, the load sits inside the try block, so any exception from reading the old
     * contents also ends with a false result.
     */
    public static boolean saveListL(List<EventRecord> list, String fileName) {
        boolean success = false;
        if (list != null && list.size() > 0) {
            ObjectOutputStream os = null;
            try {
                List existing = new ArrayList();
                existing.addAll(loadListL(fileName));
                existing.addAll(list);
                os = new ObjectOutputStream(new BufferedOutputStream(BuildInfo.getContext().openFileOutput(fileName, Context.MODE_PRIVATE)));
                EventRecord[] array = new EventRecord[existing.size()];
                existing.toArray(array);
                os.writeObject(array);
                os.flush();
                success = true;
            } catch (Exception e) {
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception e2) {
                    }
                }
            }
        }
        return success;
    }
}
