package app.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import core.util.table.BufferTable;

public final class CountTable extends BufferTable {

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

  public int getCount() { int o = offset(4); return o != 0 ? bb.getInt(o + pos) : 0; }

  public CountTable init(int _i, ByteBuffer _bb) {
    pos = _i;
    bb = _bb;
    return this;
  }

}
