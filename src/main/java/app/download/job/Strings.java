package app.download.job;

/** Helper the store can carry (DownloadStore.helper); nothing sets it yet. */
public class Strings {
}
