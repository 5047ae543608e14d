package app.crop.touch;

public class LinearInterpolator implements Interpolations.Interpolator {

    /**
     * Maps {@code value} from the range [rangeStart, rangeEnd] linearly onto [from, to].
     * Values at or below rangeStart give {@code from}, values at or above rangeEnd give {@code to}.
     */
    @Override
    public int interpolate(int from, int to, int ignored, int value, int rangeStart, int rangeEnd) {
        if (value >= rangeEnd) {
            from = to;
        } else if (value > rangeStart) {
            // Division by zero cannot happen here, because rangeStart < value < rangeEnd. Example:
            // 0..100 over range 0..200 at value 50 gives 25.
            from = (int) (from + (value - rangeStart) * 1.0F / (rangeEnd - rangeStart) * (to - from));
        }
        return from;
    }
}
