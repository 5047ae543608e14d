package app.buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import app.bits.BitPacker;
import com.google.flatbuffers.FlatBufferBuilder;

public class BufferTablesTest {
    @Test
    public void packedCountReadsBackAndAbsentFieldsGiveTheirDefaults() {
        FlatBufferBuilder writer = new FlatBufferBuilder();
        writer.finish(BitPacker.pack(writer, 7, 1, 3, 42));
        assertEquals(7, CountTable.getRoot(writer.dataBuffer()).getCount());

        FlatBufferBuilder empty = new FlatBufferBuilder();
        empty.finish(BitPacker.pack(empty, 0, 0, 0, 0));
        assertEquals(0, CountTable.getRoot(empty.dataBuffer()).getCount());
    }

    @Test
    public void configTableReadsEachStringFromItsOwnField() {
        FlatBufferBuilder writer = new FlatBufferBuilder();
        int name = writer.createString("name");
        int key = writer.createString("key");
        int value = writer.createString("value");
        writer.startTable(6);
        writer.addOffset(0, name, 0);
        writer.addOffset(1, key, 0);
        writer.addOffset(5, value, 0);
        writer.finish(writer.endTable());
        ConfigTable table = ConfigTable.getRoot(writer.dataBuffer());
        assertEquals("name", table.getName());
        assertEquals("key", table.getKey());
        assertEquals("value", table.getValue());
        assertNull(table.getTag());
    }
}
