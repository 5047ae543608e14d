package app.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import core.util.table.BufferTable;

public final class ConfigTable extends BufferTable {

  public static ConfigTable getRoot(ByteBuffer _bb) {
    ConfigTable configTable = new ConfigTable();
    initRoot(_bb, configTable);
    return configTable;
  }

  public static ConfigTable initRoot(ByteBuffer _bb, ConfigTable configTable) {

    _bb.order(ByteOrder.LITTLE_ENDIAN); 
    configTable.init(_bb.getInt(_bb.position()) + _bb.position(), _bb);

    return configTable;
  }

  public String getKey() { int o = offset(6); return o != 0 ? string(o + pos) : null; }

  public String getValue() { int o = offset(14); return o != 0 ? string(o + pos) : null; }

  public String getTag() { int o = offset(8); return o != 0 ? string(o + pos) : null; }

  public String getLabel() { int o = offset(12); return o != 0 ? string(o + pos) : null; }

  public String getType() { int o = offset(10); return o != 0 ? string(o + pos) : null; }

  public String getName() { int o = offset(4); return o != 0 ? string(o + pos) : null; }

  public ConfigTable init(int _i, ByteBuffer _bb) {
    pos = _i;
    bb = _bb;
    return this;
  }

}
