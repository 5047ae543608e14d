package image.decode;

/** Coil's decoder (coil.decode.Decoder) under the name the code uses. */
public interface Decoder extends coil.decode.Decoder {
}
