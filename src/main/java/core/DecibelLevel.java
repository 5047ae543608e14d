package core;

/** The decibel meter's smoothed level: the last level, the step toward the new reading and the new level. */
public final class DecibelLevel {
    public static float lastDecibel;
    public static float decibelStep;
    public static float decibel;
}
