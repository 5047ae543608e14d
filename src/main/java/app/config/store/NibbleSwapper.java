/*
 * Swaps the high and low four bits of each byte, so 0x12 becomes 0x21, and applying it twice
 * restores the input.
 */
package app.config.store;

public class NibbleSwapper {

    public static byte[] swapNibbles(byte[] data) {
        byte[] swapped = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            swapped[i] = (byte) ((data[i] & 15) << 4 | ((data[i] >> 4) & 15));
        }
        return swapped;
    }

    public static String toSwappedString(byte[] data) {
        return new String(swapNibbles(data));
    }
}
