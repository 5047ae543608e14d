package core.util.table;

import com.google.flatbuffers.Table;

/** FlatBuffers' table reader (flatbuffers-java) under the names the code's tables call. */
public class BufferTable extends Table {
    protected int pos;

    protected int offset(int field) {
        __reset(pos, bb);
        return __offset(field);
    }

    protected String string(int offset) {
        return __string(offset);
    }
}
