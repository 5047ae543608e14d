package app.media.lyrics.parse;

import kotlin.jvm.internal.Intrinsics;
import app.core.StringTable;


public final class Record {
    public final String name;
    public final String value;
    public final long time;
    public final int major;
    public final int minor;

    public Record(String name, String value, long time, int major, int minor) {
        Intrinsics.checkNotNull(name, StringTable.resolve(""));
        Intrinsics.checkNotNull(value, StringTable.resolve(""));
        this.name = name;
        this.value = value;
        this.time = time;
        this.major = major;
        this.minor = minor;
    }

    @Override
    public boolean equals(Object target) {
        if (this == target) {
            return true;
        }
        if (!(target instanceof Record)) {
            return false;
        }
        Record record = (Record) target;
        return Intrinsics.areEqual(name, record.name) && Intrinsics.areEqual(value, record.value) && time == record.time && major == record.major && minor == record.minor;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = (31 * result) + (value != null ? value.hashCode() : 0);
        result = (31 * result) + ((int) (time ^ (time >>> 32)));
        result = (31 * result) + major;
        result = (31 * result) + minor;
        return result;
    }

    @Override
    public String toString() {
        return StringTable.resolve("") + name + StringTable.resolve("") + value + StringTable.resolve("") + time + StringTable.resolve("") + major + StringTable.resolve("") + minor + StringTable.resolve("");
    }

    public final long getTime() {
        return time;
    }

    public final String getName() {
        return name;
    }

    public final int getMajor() {
        return major;
    }
}
