package app.host.tag;

/** The app's tag provider class, handed to the host SDK when the business part starts. */
public final class HostTagProvider {
}
