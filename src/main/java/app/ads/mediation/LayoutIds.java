/*
 * Fixed integer constants for the splash, banner and native-banner layouts.
 */
package app.ads.mediation;

public final class LayoutIds {
  public static final int splashLayoutId = 2131492902;
  public static final int bannerLayoutId = 2131492903;
  public static final int nativeBannerLayoutId = 2131492901;
}
