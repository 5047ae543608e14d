package base.base.api.data.job;

/** A stored download as DownloadCallback creates it. */
public interface TaskStore {
}
