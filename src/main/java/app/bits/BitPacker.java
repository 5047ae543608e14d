package app.bits;

import app.io.bitwriter.AbstractBitWriter;
import app.io.bitwriter.BitWriter;

public final class BitPacker extends AbstractBitWriter {
    public static int pack(BitWriter writer, int count, int flag, int tag, int len) {
        writer.begin(4);
        writeLen(writer, len);
        writeTag(writer, tag);
        writeFlag(writer, flag);
        writeCount(writer, count);
        return finish(writer);
    }

    public static void writeFlag(BitWriter writer, int bit) {
        writer.writeBits(1, bit, 0);
    }

    public static void writeTag(BitWriter writer, int value) {
        writer.writeBits(2, value, 0);
    }

    public static void writeCount(BitWriter writer, int value) {
        writer.writeBits(0, value, 0);
    }

    public static void writeLen(BitWriter writer, int value) {
        writer.writeBits(3, value, 0);
    }

    public static int finish(BitWriter writer) {
        return writer.end();
    }
}
