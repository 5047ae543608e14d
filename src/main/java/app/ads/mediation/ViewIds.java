/*
 * Fixed integer identifiers for the title, icon, description, button, logo, image, close and root
 * views.
 */
package app.ads.mediation;

public final class ViewIds {
  public static final int titleId = 2131297798;
  public static final int iconId = 2131296572;
  public static final int descriptionId = 2131297788;
  public static final int buttonId = 2131296739;
  public static final int logoId = 2131296676;
  public static final int imageId = 2131296707;
  public static final int closeId = 2131296687;
  public static final int rootId = 2131296344;
}
