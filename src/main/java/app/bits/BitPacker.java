/*
 * Builds a FlatBuffers table with four int fields: count, flag, tag and len, in slots 0, 1, 2 and
 * 3. pack opens a table with four slots, writes each field through its helper and returns the
 * table offset from finish.
 */
package app.bits;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class BitPacker extends Table {
    /**
     * The call order (len, tag, flag, count) does not change which slot each value lands in. A
     * value equal to the default 0 is not stored, and readers get 0 for it either way.
     */
    public static int pack(FlatBufferBuilder writer, int count, int flag, int tag, int len) {
        writer.startTable(4);
        writeLen(writer, len);
        writeTag(writer, tag);
        writeFlag(writer, flag);
        writeCount(writer, count);
        return finish(writer);
    }

    public static void writeFlag(FlatBufferBuilder writer, int bit) {
        writer.addInt(1, bit, 0);
    }

    public static void writeTag(FlatBufferBuilder writer, int value) {
        writer.addInt(2, value, 0);
    }

    public static void writeCount(FlatBufferBuilder writer, int value) {
        writer.addInt(0, value, 0);
    }

    public static void writeLen(FlatBufferBuilder writer, int value) {
        writer.addInt(3, value, 0);
    }

    /**
     * Must come after startTable and the add calls; it returns the finished table's offset inside
     * the builder.
     */
    public static int finish(FlatBufferBuilder writer) {
        return writer.endTable();
    }
}
