package app.io.bitwriter;

import com.google.flatbuffers.Table;

/** FlatBuffers' table base (flatbuffers-java) under the name the code's table writers extend. */
public abstract class AbstractBitWriter extends Table {
}
