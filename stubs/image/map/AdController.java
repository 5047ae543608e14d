package image.map;

import coil.map.Mapper;

/** Coil's mapper (coil.map.Mapper) under the name the code uses. */
public interface AdController<T, V> extends Mapper<T, V> {
}
