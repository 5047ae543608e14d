package app.download.job;

/** Settings the store can carry (DownloadStore.config); nothing sets them yet. */
public class DownloadConfig {
}
