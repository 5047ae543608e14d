/*
 * Pairs a camera configuration with an integer index as an immutable value key. Equality and
 * hashing both combine the two fields, so two keys match only when their configs are equal by
 * Objects.equals and their indexes are identical.
 */
package app.camera.result;

import java.util.Objects;

import com.weldeza.bridge.home.CameraConfig;

import app.core.StringTable;

/**
 * Camera key value.
 */
public final class CameraKey {
    /**
     * Public and final, so callers may read it directly but it never changes after construction.
     */
    public final CameraConfig config;
    public final int index;

    /**
     * Create a camera key value.
     *
     * @param config config
     * @param index index value
     */
    public CameraKey(CameraConfig config, int index) {
        this.config = config;
        this.index = index;
    }

    /**
     * Gets the index.
     *
     * @return index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Gets config
     *
     * @return config
     */
    public CameraConfig getConfig() {
        return config;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CameraKey)) {
            return false;
        }
        CameraKey cameraKey = (CameraKey) o;
        // Objects.equals lets a null config compare equal to another null config.
        if (!Objects.equals(this.config, cameraKey.config)) {
            return false;
        }
        if (this.index != cameraKey.index) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Keys with the same config but different indexes always hash differently, since only the
        // index term changes; for example, config hash 7 with index 2 gives 7*31+2 = 219.
        return ((this.config.hashCode() * 31) + this.index);
    }

    @Override
    public String toString() {
        // Joins decoded table entries around the config and the index and closes with a
        // parenthesis.
        return StringTable.decode("") + this.config + StringTable.decode("") + this.index + ")";
    }
}
