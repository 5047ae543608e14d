/*
 * Holds seven distinct int constants, not ordered by name; callers compile in these literal values
 * and need recompiling after edits.
 */
package app.res.ids.attrs;

public final class ViewIds {

    public static final int VIEW_1 = 2131231337;
    public static final int VIEW_2 = 2131231442;
    public static final int VIEW_3 = 2131231436;
    public static final int VIEW_4 = 2131231339;
    public static final int VIEW_5 = 2131231434;
    public static final int VIEW_6 = 2131231433;
    public static final int VIEW_7 = 2131230996;
}
