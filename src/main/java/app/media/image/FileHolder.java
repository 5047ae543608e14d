/*
 * Holds one mutable File reference, which may be null; the mask constructor stores null instead of
 * the given file when bit value 1 is set.
 */
package app.media.image;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.io.File;


public final class FileHolder {
    public File file;
    
    public FileHolder(File file) {
        this.file = file;
    }
    
    // Bit 1 of the mask selects the default (null) file
    public FileHolder(File file, int mask, DefaultConstructorMarker marker) {
        // Mask 1 gives null, and mask 0 keeps the file.
        this((mask & 1) != 0 ? null : file);
    }
    
    public final File getFile() {
        return file;
    }
    
    public final void setFile(File file) {
        this.file = file;
    }
}
