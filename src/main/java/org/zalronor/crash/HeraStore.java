package org.zalronor.crash;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/** A crash report being built: values and small files in memory, larger files in the report's directory. */
public interface HeraStore extends Serializable {

    enum FilterStrategy {
        STACK, REPORT, BOTH, ANY
    }

    MemoryStore getMemoryStore();

    FileStore getFileStore();

    void setFilterStrategy(String prefix, FilterStrategy strategy);

    interface MemoryStore extends Serializable {
        byte[] getFile(String name);

        String getValue(String key);

        void putFile(String key, File file) throws FileNotFoundException;

        void putFile(String key, InputStream in);

        void putFile(String key, String content);

        void putFile(String key, byte[] data);

        void putValue(String name, String value);
    }

    interface FileStore extends Serializable {
        void putByCopy(String name, File src) throws IOException;

        File putByFile(String name);

        FileOutputStream putByStream(String name) throws FileNotFoundException;
    }
}
