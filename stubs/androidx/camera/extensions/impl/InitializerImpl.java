package androidx.camera.extensions.impl;

/**
 * Stand-in for the device maker's camera extensions library, which a device ships and this host has not: only the
 * callback types that CameraX's ExtensionsManager names, so that it links on the JVM. Without the library's version
 * class CameraX finds no extensions, as on a device without them.
 */
public final class InitializerImpl {
    public interface OnExtensionsInitializedCallback {
        void onSuccess();

        void onFailure(int error);
    }

    public interface OnExtensionsDeinitializedCallback {
        void onSuccess();

        void onFailure(int error);
    }
}
