/*
 * Holds drawable resource ids as int constants, each named after its own value. Being static final
 * primitives, they are compile-time constants copied into the code that reads them, so changing
 * one takes effect only where that code is recompiled.
 */
package app.main.common.ui;

/**
 * Raw drawable resource ids.
 */
public final class DrawableIds {
    public static final int RES_2131231374 = 2131231374;
    public static final int RES_2131231041 = 2131231041;
    public static final int RES_2131231373 = 2131231373;
    public static final int RES_2131231351 = 2131231351;
    public static final int RES_2131231121 = 2131231121;
    public static final int RES_2131231389 = 2131231389;
    public static final int RES_2131231350 = 2131231350;
    public static final int RES_2131231375 = 2131231375;
    public static final int RES_2131231349 = 2131231349;
    public static final int RES_2131231039 = 2131231039;
    public static final int RES_2131231388 = 2131231388;
    public static final int RES_2131231378 = 2131231378;
}
