package app.download.job;

import app.sync.SyncRequest;
import base.base.api.data.job.TaskStore;

public interface DownloadCallback
{
    public TaskStore create(SyncRequest syncRequest);
}
