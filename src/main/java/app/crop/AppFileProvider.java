/*
 * Empty subclass of androidx FileProvider, inheriting all of its behavior.
 */
package app.crop;

import androidx.core.content.FileProvider;

public final class AppFileProvider extends FileProvider {
}
