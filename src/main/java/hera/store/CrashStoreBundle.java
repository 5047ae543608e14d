/*
 * Collects crash-report data and packs it into an in-memory zip archive. The data comes from files
 * written into a directory and from files and values held in memory. The result is the archive
 * bytes plus a generated values file. Filter strategies, keyed by file-name prefix, look up
 * entries cached in SharedPreferences; on a hit the content is left out and a value pointing at
 * the cached entry is added. restoreArchive later records an archive's entries into those
 * preferences, using the hashes that buildArchive left in fileHashes, so building normally comes
 * before restoring on the same instance. Across a Parcel the bundle travels as a Java-serialized
 * file whose path alone is parcelled.
 */
package hera.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.zalronor.crash.HeraStore;

import app.crash.BytePair;

import app.crash.collect.PackageFileCollector;
import app.crash.collect.MemoryInfoCollector;

import app.core.StringTable;

import hera.util.FileUtils;


/**
 * An implementation of {@link HeraStore} that records data to a directory specified in
 * the constructor. Also provides a "memory" store that keeps files and values in memory
 * until they are written to the archive.
 */

public class CrashStoreBundle implements HeraStore, Parcelable {

    /**
     * Root directory scanned by buildArchive and written by DirectFileStore; the constructor
     * creates it if absent.
     */
    public final File directory;
    public final DirectFileStore fileStore;
    public final InMemoryStore memoryStore;
    /**
     * File that writeToParcel serializes this object into; only its absolute path goes into the
     * Parcel.
     */
    @NonNull
    public final File serialFile;
    /**
     * Throwable whose top stack frames give the report fingerprint; when null there is no
     * fingerprint, and STACK lookups have no key to query.
     */
    public final @Nullable Throwable cause;
    /**
     * Maps a file-name prefix to its lookup strategy; one name may match several prefixes, which
     * are tried in HashMap iteration order.
     */
    public Map<String, FilterStrategy> filterStrategies = new HashMap<>();
    /**
     * Hashes gathered during buildArchive: the stack fingerprint under a StringTable key, plus the
     * content hash of each file that matched a strategy without a cache hit, keyed by its plain
     * file name.
     */
    public Map<String, String> fileHashes = new HashMap<>();

    /**
     * Constructor.
     *
     * @param directory the directory to store the report. If the directory does not exist,
     *                  it will be created.
     * @param serialFile the file into which the {@code CrashStoreBundle} will be serialized
     *                   when it is written to a {@link Parcel}.
     * @param cause optional, and can be {@code null}. If provided, the fingerprint of the stack
     *              trace will be included with the report.
     */
    public CrashStoreBundle(
            @NonNull final File directory,
            @NonNull final File serialFile,
            @Nullable final Throwable cause) {
        this.serialFile = serialFile;
        memoryStore = new InMemoryStore();
        fileStore = new DirectFileStore();
        this.directory = directory;
        // The mkdirs result is ignored; if creation fails, listFiles later returns null and
        // buildArchive archives no directory files.
        if (!this.directory.exists()) {
            this.directory.mkdirs();
        }
        this.cause = cause;
    }


    public static final Creator<CrashStoreBundle> CREATOR = new Creator<CrashStoreBundle>() {

        @Override
        public CrashStoreBundle createFromParcel(Parcel source) {
            // The Parcel carries only the path written by writeToParcel; the object itself is read
            // from that file.
            final String serialName = source.readString();
            ObjectInputStream in = null;
            CrashStoreBundle bundle = null;
            try {
                in = new ObjectInputStream(new FileInputStream(serialName));
                bundle = (CrashStoreBundle) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                // Read and class-resolution failures are only printed, so the creator then returns
                // null instead of throwing.
                e.printStackTrace();
            } finally {
                FileUtils.close(in);
            }

            return bundle;
        }

        @Override
        public CrashStoreBundle[] newArray(int size) {
            return new CrashStoreBundle[size];
        }
    };


    /**
     * Builds the zip archive of the stored data and returns it as a byte array. Files and
     * in-memory files for which a filter strategy finds a cached entry are not added to the
     * archive; a value referring to the cached entry is added to the memory store instead.
     *
     * @param context A {@code Context} object. The Android context is required to query the
     *                {@link SharedPreferences} store used by the filter strategies.
     * @return The bytes of the archive together with the bytes of the values file.
     * @throws IOException if writing the archive fails
     */
    public BytePair buildArchive(Context context) throws IOException {
        // Delegates with isTest set to false.
        return buildArchive(context, false);
    }

    public BytePair buildArchive(Context context, boolean isTest) throws IOException {
        // Steps run in this order: marker entry, directory files, status values, memory files,
        // then the values file as the last entry. The values file must be built after every
        // filtered replacement has been put into the memory store, or those values would be
        // missing from it.
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final ZipOutputStream out = new ZipOutputStream(baos);

        // The first entry carries no data; when a fingerprint exists it travels in the entry
        // comment and is kept in fileHashes for restoreArchive.
        final ZipEntry entry = new ZipEntry(StringTable.get(""));
        final String fingerprint = StoreHelper.stackSignature(cause);
        if (fingerprint != null) {
            entry.setComment(StringTable.get("") + fingerprint);
            fileHashes.put(StringTable.get(""), fingerprint);
        }
        out.putNextEntry(entry);

        boolean memorySkipped = false;
        boolean filesSkipped = false;
        File[] files;
        // listFiles returns null when the directory is missing or unreadable; then only
        // memory-store content is archived.
        if ((files = directory.listFiles()) != null) {

            for (final File f : files) {
                // Zero-length files are skipped before the flags or filters see them.
                if (f.length() <= 0) {
                    continue;
                }

                String name = f.getName();
                // These flags only record whether certain names occur; after the loop they choose
                // which status values are written.
                if (MemoryInfoCollector.isEmptyUnit(name)) {
                    memorySkipped = true;
                }
                if (PackageFileCollector.startsWithTag(name)) {
                    filesSkipped = true;
                }
                // A non-null pair means a cached entry was found, so the file stays out of the
                // archive and the pair becomes a value instead.
                final Pair<String, String> filtered = applyFilters(context, name, f, fingerprint);
                if (filtered != null) {
                    memoryStore.putValue(filtered.first, filtered.second);
                    continue;
                }
                out.putNextEntry(new ZipEntry(prefixEntry(name)));
                FileUtils.copy(new FileInputStream(f), out);
                out.closeEntry();
            }
        }

        String fileInfo;
        // The three status values are written only when this value is present; each is chosen by a
        // flag or by what that value contains.
        if ((fileInfo = memoryStore.getValue(StringTable.get(""))) != null) {
            memoryStore.putValue(StringTable.get(""),
                    filesSkipped ? StringTable.get("")
                            : StringTable.get(""));
            memoryStore.putValue(StringTable.get(""),
                    memorySkipped ? StringTable.get("") : StringTable.get(""));
            if (fileInfo.contains(StringTable.get(""))) {
                memoryStore.putValue(StringTable.get(""),
                        StringTable.get(""));
            } else {
                memoryStore.putValue(StringTable.get(""),
                        StringTable.get(""));
            }
        }
        // This is the live map, not a copy; putValue in the loop changes only the values map, so
        // iterating it here is not disturbed.
        final Map<String, byte[]> fileMap = memoryStore.getFileMap();
        for (final String key : fileMap.keySet()) {

            final byte[] bytes = fileMap.get(key);
            // Null or empty in-memory files are skipped, like zero-length directory files.
            if (bytes == null || bytes.length == 0) {
                continue;
            }

            final Pair<String, String> filtered = applyFilters(context, key, bytes, fingerprint);
            if (filtered != null) {
                memoryStore.putValue(filtered.first, filtered.second);
                continue;
            }
            out.putNextEntry(new ZipEntry(prefixEntry(key)));
            out.write(bytes);
            out.closeEntry();
        }
        // snapshot builds the values file from the now complete values and stores it in the live
        // file map, which is why the next line can read it from fileMap.
        memoryStore.snapshot();
        byte[] report = fileMap.get(StringTable.get(""));
        out.putNextEntry(new ZipEntry(prefixEntry(StringTable.get(""))));
        // The same report bytes are also returned as the second half of the pair.
        out.write(report);
        out.closeEntry();

        out.flush();
        // Closing the zip stream writes its central directory, so the bytes must be taken from
        // baos only after this.
        out.close();

        final byte[] archive = baos.toByteArray();
        return new BytePair(archive, report);
    }


    /**
     * Returns the value that replaces the content in the archive if a matching filter strategy
     * finds a cached entry, or {@code null} if the content has to be added to the archive.
     */
    private Pair<String, String> applyFilters(Context context,
                                              String fileName,
                                              Object content,
                                              String fingerprint) {
        FilterStrategy strategy = null;
        String name = null;
        String md5 = null;
        String result = null;

        // Each prefix that fileName starts with is tried, and the first one with a cached result
        // wins. The content hash is computed at most once and reused for later prefixes. Example:
        // prefixes "log" (STACK) and "logcat" (REPORT) both match "logcat.txt"; if the STACK
        // lookup misses, the REPORT lookup hashes the content and queries with that hash.
        for (final String key : filterStrategies.keySet()) {
            if (!fileName.startsWith(key)) {
                continue;
            }
            final FilterStrategy keyStrategy = filterStrategies.get(key);
            if (keyStrategy != null) {
                // STACK needs only the fingerprint, so the content is not read for it.
                if (keyStrategy == FilterStrategy.STACK) {
                    result = StoreHelper.read(context,
                            key, fingerprint, null, FilterStrategy.STACK);
                } else {
                    if (md5 == null) {
                        // content is a File when called from the directory scan and a byte array
                        // when called from the memory-store loop.
                        if (content instanceof File) {
                            md5 = StoreHelper.fileToString((File) content);
                        } else {
                            md5 = StoreHelper.bytesToString((byte[]) content);
                        }
                    }
                    result = StoreHelper.read(context,
                            key, fingerprint, md5, keyStrategy);
                }
                // strategy records that some non-null strategy matched, even when its lookup found
                // nothing.
                strategy = keyStrategy;
            }
            // name is reassigned for every matching prefix, so after a hit it holds the prefix
            // that produced the result.
            name = key;
            if (result != null) {
                break;
            }
        }
        // On a hit the pair is a StringTable string plus the matching prefix, with the cached
        // value. On a miss after hashing, the hash is kept under the full file name for
        // restoreArchive.
        if (result != null) {
            return Pair.create(StringTable.get("") + name, result);
        } else if (strategy != null) {
            if (md5 != null) {
                fileHashes.put(fileName, md5);
            }
        }
        return null;
    }


    /**
     * Reads the entries of a zip archive and applies the filtering strategies to them,
     * updating {@link SharedPreferences} as appropriate.
     */
    public void restoreArchive(@NonNull Context context, byte[] data, @NonNull String fingerprint) {
        // Entries are never extracted; only their names are read, to find each name's hash and
        // matching strategies.
        final ByteArrayInputStream in = new ByteArrayInputStream(data);
        final ZipInputStream zipIn = new ZipInputStream(in);

        try {
            ZipEntry entry;
            String name;
            String md5;

            // Each entry's canonical path must lie under the app's files directory. Otherwise a
            // SecurityException is thrown, caught below, and the remaining entries are not
            // processed.
            final String root = context.getFilesDir().getCanonicalPath();
            // Fingerprint stored by buildArchive; null if this instance never built an archive
            // with a cause.
            final String original = fileHashes.get(StringTable.get(""));
            while ((entry = zipIn.getNextEntry()) != null) {
                final File target = new File(root, entry.getName());
                final String path = target.getCanonicalPath();
                if (!path.startsWith(root)) {
                    throw new SecurityException(StringTable.get("") + entry.getName());
                }

                // The name is cut to the text after its last '/', so it matches the plain file
                // name under which applyFilters stored the hash.
                name = baseName(entry.getName());
                md5 = fileHashes.get(name);
                for (final String key : filterStrategies.keySet()) {
                    if (name.startsWith(key)) {
                        FilterStrategy strategy = filterStrategies.get(key);
                        android.util.Log.v(StringTable.get(""),
                                StringTable.get("") + strategy +
                                        StringTable.get("") + name);
                        // Every matching prefix is written, unlike applyFilters, which stops at
                        // the first hit. The stored value is this method's fingerprint argument,
                        // placed under keys built from the recorded fingerprint and hash;
                        // readCached later returns it and parses a timestamp from it.
                        StoreHelper.writeCached(context, key, original, md5, strategy, fingerprint);
                    }
                }
            }
        } catch (IOException | SecurityException e) {
            // ... failed to restore the archive
        } finally {
            FileUtils.close(zipIn);
            FileUtils.close(in);
        }
    }

    private String baseName(String fullPath) {
        if (fullPath == null) {
            return null;
        }
        try {

            // Example: "a/b/c.txt" gives slash index 3 and start 4, returning "c.txt". Without a
            // slash the index is -1 and the whole name is returned. A trailing slash returns the
            // prefixed empty name instead.
            int slashIndex = fullPath.lastIndexOf('/');
            int startIndex = slashIndex + 1;
            if (startIndex == fullPath.length()) {
                return prefixEntry("");
            }
            return fullPath.substring(startIndex);
        } catch (IndexOutOfBoundsException e) {
            // can this happen..? in any case failing gracefully is probably best
        }
        return null;
    }

    private String prefixEntry(String name) {
        if (name == null) {
            return null;
        }
        // Every archive entry name gets this StringTable prefix; a null name passes through as
        // null.
        return StringTable.get("") + name;
    }


    public File getDirectory() {
        return directory;
    }


    public void deleteDirectory() {
        try {
            // Delete failures are swallowed, so callers cannot tell whether the directory is gone.
            FileUtils.delete(directory);
        } catch (IOException e) {
        }
    }

    @Override
    public FileStore getFileStore() {
        return fileStore;
    }

    @Override
    public MemoryStore getMemoryStore() {
        return memoryStore;
    }

    @Override
    public void setFilterStrategy(String prefix, FilterStrategy strategy) {
        // A null strategy removes the prefix, so files with that prefix are no longer filtered.
        if (strategy == null) {
            filterStrategies.remove(prefix);
            return;
        }
        filterStrategies.put(prefix, strategy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reading side must be able to open this same path. Serialization failures are only
        // logged, and the path has already been written to the Parcel.
        final String fileName = serialFile.getAbsolutePath();
        dest.writeString(fileName);
        ObjectOutputStream out = null;
        try {
            final File file = new File(fileName);
            // Parent directories are created first so the output stream can be opened.
            file.getParentFile().mkdirs();
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(this);
        } catch (IOException e) {
            android.util.Log.e(StringTable.get(""), StringTable.get(""), e);
        } finally {
            FileUtils.close(out);
        }

    }

    /**
     * Writes straight into the bundle's directory, so these files are picked up by buildArchive's
     * directory scan; names are joined to the directory as given.
     */
    public class DirectFileStore implements FileStore {
        /**
         * Copies the contents of the specified {@link File} so that it is added as a member of the crash report.
         *
         * @param name the name of the file that will be written to the crash report file.
         * @param src  any {@link File} that may or may not be contained in the application sandbox.
         * @throws IOException errors occurred during file operation.
         */
        @Override
        public void putByCopy(@NonNull String name, @NonNull File src) throws IOException {
            FileUtils.copy(src, new File(getDirectory(), name));
        }

        /**
         * Convenience method for obtaining a {@link File} object for the file store. The {@code name}
         * will be appended to the path of the crash report directory.
         *
         * @param name the file name. It will be appended to the directory.
         * @return a {@link File} object.
         */
        @Override
        public File putByFile(final @NonNull String name) {
            return new File(getDirectory(), name);
        }

        /**
         * Returns a {@link FileOutputStream} to a file in the crash report directory.
         *
         * @param name the file name to create {@link FileOutputStream} from.
         * @return the {@code OutputStream} for the underlying {@code name} in the internal file store.
         * @throws FileNotFoundException if the file cannot be opened for writing.
         */
        @Override
        public FileOutputStream putByStream(@NonNull String name) throws FileNotFoundException {
            return new FileOutputStream(new File(getDirectory(), name));
        }
    }

    /**
     * Holds files as byte arrays and values as strings. Values use a LinkedHashMap so
     * buildValuesFile emits them in insertion order, and a repeated key keeps its first position.
     */
    @VisibleForTesting
    public class InMemoryStore implements MemoryStore {

        public Map<String, byte[]> fileBytes;
        public Map<String, String> values;

        public InMemoryStore() {
            fileBytes = new HashMap<>();
            values = new LinkedHashMap<>();
        }

        @Override
        public byte[] getFile(String name) {
            return fileBytes.get(name);
        }

        /**
         * Returns the value of the specified property.
         * @param key the name of the property.
         * @return the value of the property or {@code null} if the property is not set.
         */
        @Override
        public String getValue(String key) {
            return values.get(key);
        }

        @Override
        public void putFile(String key, File file) throws FileNotFoundException {
            putFile(key, new FileInputStream(file));
        }

        @Override
        public void putFile(String key, @NonNull InputStream in) {
            // The whole stream is read into memory before it is stored.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileUtils.copy(in, out);
            putFile(key, out.toByteArray());
        }

        @Override
        public void putFile(final String key, final String content) {
            putFile(key, content.getBytes(Charset.forName(StringTable.get(""))));
        }

        @Override
        public void putFile(String key, byte[] data) {
            if (data == null) {
                return;
            }
            // Arrays over 3000 KiB (3,072,000 bytes) are replaced by a StringTable placeholder
            // instead of being stored; for example, 3,072,001 bytes become the placeholder. A null
            // array is ignored.
            if (data.length > 3000 * 1024) {
                data = StringTable.get("").getBytes(Charset.forName(StringTable.get("")));
            }
            fileBytes.put(key, data);
        }

        @Override
        public void putValue(String name, String value) {
            if (name == null) {
                return;
            }

            // When these checks match, commas in names and values become ';' and '=' in names
            // becomes '-', so keys and values cannot clash with the '=' and separators that
            // buildValuesFile writes.
            if (name.contains(StringTable.get(""))) {
                name = name.replace(',', ';');
            }
            if (name.contains(StringTable.get(""))) {
                name = name.replace('=', '-');
            }
            if (value != null && value.contains(StringTable.get(""))) {
                value = value.replace(',', ';');
            }

            // values longer than 500 characters are truncated, except for two keys
            if (!StringTable.get("").equals(name) && !StringTable.get("").equals(name)
                    && value != null && value.length() > 500) {
                value = value.substring(0, 500);
            }

            // A null value is stored as a StringTable string, so its key still appears in the
            // values file.
            final String prop = value == null ? StringTable.get("") : value;
            values.put(name, prop);
        }


        private Map<String, byte[]> getFileMap() {
            return fileBytes;
        }

        /**
         * Returns a "snapshot" of the files contained in the memory store for archival.
         * Calling this method results in modifications being made to the {@code MemoryStore},
         * and not synchronizing external data can result in undefined behavior.
         *
         * @return all the files currently contained in the memory store.
         */
        private Map<String, byte[]> snapshot() {
            final Map<String, byte[]> ret;
            synchronized (this) {
                // The returned map is a copy with the values file added. The same bytes also go
                // into the live map through putFile, where buildArchive reads them; putFile's size
                // limit applies to that copy.
                ret = new HashMap<>(fileBytes);
                ret.put(StringTable.get(""), buildValuesFile());
                putFile(StringTable.get(""), buildValuesFile());
            }
            return ret;
        }

        @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
        public byte[] buildValuesFile() {

            // Up to three selected values come first, each wrapped in StringTable text; then every
            // value except four excluded keys as key=value; then one more selected value. The text
            // ends with '}'.
            final StringBuilder sb = new StringBuilder(StringTable.get(""));

            String val;
            if ((val = values.get(StringTable.get(""))) != null) {
                sb.append(StringTable.get(""));
                sb.append(val);
                sb.append(StringTable.get(""));
            }
            if ((val = values.get(StringTable.get(""))) != null) {
                sb.append(StringTable.get(""));
                sb.append(val);
                sb.append(StringTable.get(""));
            }
            if ((val = values.get(StringTable.get(""))) != null) {
                sb.append(StringTable.get(""));
                sb.append(val);
                sb.append(StringTable.get(""));
            }

            for (final String key : values.keySet()) {
                val = values.get(key);
                // excluded
                if (key.equals(StringTable.get(""))
                        || key.equals(StringTable.get(""))
                        || key.equals(StringTable.get(""))
                        || key.equals(StringTable.get(""))
                        ) {
                    continue;
                }
                sb.append(key);
                sb.append('=');
                sb.append(val);
                // One trailing newline is dropped before the separator; the separator depends on
                // whether the value has at least 15 characters.
                if (sb.charAt(sb.length() - 1) == '\n') {
                    sb.deleteCharAt(sb.length() - 1);
                }
                sb.append(val != null && val.length() >= 15 ?
                        StringTable.get("") :
                        StringTable.get(""));
            }
            if ((val = values.get(StringTable.get(""))) != null) {
                sb.append(StringTable.get(""));
                sb.append(val);
                sb.append("\n");
            }

            int len;
            // Trailing commas and newlines are stripped before the closing brace is appended.
            while (((len = sb.length() - 1) > 0 && sb.charAt(len) == ',')
                    || sb.charAt(len) == '\n') {
                sb.deleteCharAt(len);
            }
            sb.append('}');

            return sb.toString().getBytes(Charset.forName(StringTable.get("")));
        }
    }

    /**
     * Static helpers for stack fingerprints, content hashes and the SharedPreferences cache; each
     * filter prefix gets its own preferences file, named by toPrefsName.
     */
    @VisibleForTesting
    public static class StoreHelper {

        /**
         * 30 days in milliseconds, 2,592,000,000; the long literals keep the product from
         * overflowing int, whose maximum is 2,147,483,647.
         */
        public static long MAX_AGE_MS = 30L * 24L * 3600L * 1000L;

        public static String read(Context context,
                           String fileName,
                           String fingerprint,
                           String md5,
                           FilterStrategy strategy) {
            // Passes straight through to readCached.
            return readCached(context, fileName, fingerprint, md5, strategy);
        }

        @VisibleForTesting
        public static String fileToString(File file) {
            return FileUtils.readFile(file);
        }

        public static String describeFrame(StackTraceElement e) {
            final StringBuilder sb = new StringBuilder();
            // Line numbers are not used, so a frame's description does not change when only its
            // line moves. The location part depends on whether the method is native, has a file
            // name, or has neither.
            sb.append(e.getClassName()).append(StringTable.get("")).append(e.getMethodName());
            String sourceLocation;
            if (e.isNativeMethod()) {
                sourceLocation = StringTable.get("");
            } else if (e.getFileName() != null) {
                sourceLocation = StringTable.get("") + e.getFileName() + StringTable.get("");
            } else {
                sourceLocation = StringTable.get("");
            }
            sb.append(sourceLocation);
            return sb.toString();
        }

        @VisibleForTesting
        public static String stackSignature(@Nullable Throwable cause) {
            if (cause == null) {
                return null;
            }

            final StackTraceElement[] elements = cause.getStackTrace();
            if (elements.length == 0) {
                return null;
            }

            // Frames 0, 2 and 3 are used and frame 1 is skipped. Example: with three frames the
            // signature is frames 0 and 2; with two frames only frame 0. The joined text is then
            // hashed.
            final StringBuilder signature = new StringBuilder(describeFrame(elements[0]));
            if (elements.length >= 3) {
                signature.append(describeFrame(elements[2]));
            }
            if (elements.length >= 4) {
                signature.append(describeFrame(elements[3]));
            }

            return FileUtils.hash(signature.toString());
        }

        @VisibleForTesting
        public static String bytesToString(byte[] data) {
            return FileUtils.encode(data);
        }

        @VisibleForTesting
        @SuppressLint("ApplySharedPref")
        public static void writeCached(@NonNull Context context,
                                @NonNull String file,
                                @Nullable String fingerprint,
                                @Nullable String md5,
                                @Nullable FilterStrategy strategy,
                                @NonNull String name) {

            // A null strategy writes nothing. Empty inputs give no key; BOTH joins fingerprint
            // then hash, and ANY writes the same value under both keys.
            if (strategy == null) {
                return;
            }

            String key1 = null;
            String key2 = null;
            switch (strategy) {
                case STACK:
                    key1 = TextUtils.isEmpty(fingerprint) ? null : fingerprint;
                    break;
                case REPORT:
                    key1 = TextUtils.isEmpty(md5) ? null : md5;
                    break;
                case BOTH:
                    key1 = TextUtils.isEmpty(md5) || TextUtils.isEmpty(fingerprint) ?
                            null :
                            fingerprint + md5;
                    break;
                case ANY:
                    key1 = TextUtils.isEmpty(md5) ? null : md5;
                    key2 = TextUtils.isEmpty(fingerprint) ? null : fingerprint;
                    break;
                default:
                    break;
            }
            SharedPreferences prefs = context.getSharedPreferences(toPrefsName(file), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            int versionCode = FileUtils.getVersionCode(context);
            // When the stored version code differs from the app's, the file is cleared and the new
            // code stored, dropping entries from other app versions. SharedPreferences applies
            // clear before the puts in one edit, so the puts survive.
            if (prefs.getInt(StringTable.get(""), -1) != versionCode) {
                editor.clear();
                editor.putInt(StringTable.get(""), versionCode);
            }

            // A second marker, defaulting to 1 when missing, clears the file when it holds any
            // other number.
            if (prefs.getInt(StringTable.get(""), 1) != 1) {
                editor.clear();
                editor.putInt(StringTable.get(""), 1);
            }

            if (key1 != null) {
                editor.putString(key1, name);
            }
            if (key2 != null) {
                editor.putString(key2, name);
            }
            // commit writes synchronously, which is what the lint suppression covers.
            editor.commit();
        }

        @SuppressLint("ApplySharedPref")
        public static String readCached(@NonNull Context context,
                                 @NonNull String file,
                                 @Nullable String fingerprint,
                                 @Nullable String md5,
                                 @Nullable FilterStrategy strategy) {

            if (strategy == null) {
                return null;
            }

            String key1 = null;
            String key2 = null;

            SharedPreferences prefs = context.getSharedPreferences(toPrefsName(file),
                    Context.MODE_PRIVATE);

            // An entry counts only if its parsed timestamp is newer than this cutoff, now minus
            // MAX_AGE_MS.
            long maxMs = System.currentTimeMillis() - MAX_AGE_MS;

            // Keys mirror writeCached: BOTH uses fingerprint followed by hash, and ANY tries the
            // fingerprint first, then the hash.
            switch (strategy) {
                case STACK:
                    key1 = fingerprint;
                    break;
                case REPORT:
                    key1 = md5;
                    break;
                case BOTH:
                    key1 = fingerprint + md5;
                    break;
                case ANY:
                    key1 = fingerprint;
                    key2 = md5;
                    break;
                default:
                    break;
            }

            // The first fresh hit is returned; a null key is skipped.
            for (String key : new String[]{key1, key2}) {
                if (key == null) {
                    continue;
                }
                final String val = prefs.getString(key, null);
                if (val != null) {
                    if (parseTimestamp(val) > maxMs) {
                        return val;
                    } else {
                        // An expired entry is removed at once, so later reads do not find it
                        // again.
                        prefs.edit().remove(key).commit();
                    }
                }
            }
            return null;
        }

        public static String toPrefsName(@NonNull String scope) {
            return StringTable.get("") + scope;
        }

        /**
         * Values shorter than 15 characters give 0. Otherwise the text after the last '_' is
         * parsed, minus its last four characters when the value ends with a StringTable suffix,
         * and is read as seconds. Example: "report_123456789012" yields 123456789012, returned as
         * 123456789012000 ms.
         */
        public static long parseTimestamp(String value) {
            long l;
            if (value == null || value.length() < 15) {
                return 0;
            }
            try {
                int pos = value.lastIndexOf('_');
                if (value.endsWith(StringTable.get(""))) {
                    value = value.substring(pos + 1, value.length() - 4);
                } else {
                    value = value.substring(pos + 1);
                }
                l = Long.parseLong(value);
            } catch (NumberFormatException iae) {
                l = 0;
            } catch (IndexOutOfBoundsException ibe) {
                l = 0;
            }
            // A result of 0 from any failure is below readCached's cutoff, so such entries are
            // treated as expired.
            return 1000 * l;
        }

    }

}
