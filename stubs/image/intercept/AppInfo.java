package image.intercept;

import coil.intercept.Interceptor;

/** Coil's interceptor (coil.intercept.Interceptor) under the name the code uses. */
public interface AppInfo extends Interceptor {
}
