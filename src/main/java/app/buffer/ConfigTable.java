/*
 * Reads a FlatBuffers table of six optional string fields out of a ByteBuffer: getRoot or initRoot
 * finds the root table, and then each getter looks up its vtable slot and returns null when that
 * field is absent.
 */
package app.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.Table;

public final class ConfigTable extends Table {

  public static ConfigTable getRoot(ByteBuffer _bb) {
    ConfigTable configTable = new ConfigTable();
    initRoot(_bb, configTable);
    return configTable;
  }

  public static ConfigTable initRoot(ByteBuffer _bb, ConfigTable configTable) {

    // FlatBuffers data is little-endian, and this sets the caller's buffer order before the root
    // offset is read.
    _bb.order(ByteOrder.LITTLE_ENDIAN); 
    // The first int at the current position is the root table's offset from that position; for
    // example, position 0 with a stored 12 puts the table at 12.
    configTable.init(_bb.getInt(_bb.position()) + _bb.position(), _bb);

    return configTable;
  }

  /**
   * The slots do not follow getter order: name is 4, key 6, tag 8, type 10, label 12 and value 14.
   */
  public String getKey() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }

  public String getValue() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }

  public String getTag() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }

  public String getLabel() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }

  public String getType() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }

  public String getName() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }

  public ConfigTable init(int _i, ByteBuffer _bb) {
    __reset(_i, _bb);
    return this;
  }

}
