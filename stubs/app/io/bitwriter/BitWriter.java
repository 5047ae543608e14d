package app.io.bitwriter;

import com.google.flatbuffers.FlatBufferBuilder;

/** FlatBuffers' table builder (flatbuffers-java) under the names the code calls. */
public class BitWriter extends FlatBufferBuilder {

    public void begin(int fields) {
        startTable(fields);
    }

    public void writeBits(int field, int value, int defaultValue) {
        addInt(field, value, defaultValue);
    }

    public int end() {
        return endTable();
    }
}
