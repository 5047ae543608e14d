package app.crop.touch;

/** Interpolation of a value across a range (the crop touch helpers). */
public final class Interpolations {
    public interface Interpolator {
        int interpolate(int from, int to, int ignored, int value, int rangeStart, int rangeEnd);
    }
}
