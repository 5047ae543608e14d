/*
 * Reads a FlatBuffers table holding one int field: getRoot sets little-endian order and follows
 * the root offset stored at the buffer's position.
 */
package app.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.Table;

public final class CountTable extends Table {

  public static CountTable getRoot(ByteBuffer _bb) {
    CountTable countTable = new CountTable();
    initRoot(_bb, countTable);
    return countTable;
  }

  public static CountTable initRoot(ByteBuffer _bb, CountTable countTable) {

    _bb.order(ByteOrder.LITTLE_ENDIAN); 
    countTable.init(_bb.getInt(_bb.position()) + _bb.position(), _bb);

    return countTable;
  }

  /**
   * An absent field and a stored zero both read as 0.
   */
  public int getCount() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  public CountTable init(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
    return this;
  }

}
