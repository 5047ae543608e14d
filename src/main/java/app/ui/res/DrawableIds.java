/*
 * Holds three int ID constants as fixed literals, which Java copies into each class that reads
 * them.
 */
package app.ui.res;

public final class DrawableIds {
    public static final int drawableId1 = 0x7f0803f3;
    public static final int drawableId2 = 0x7f0803f4;
    public static final int drawableId3 = 0x7f0803f0;
}
