/*
 * Defines how a TaskStore is built from a DownloadItem.
 */
package app.download.job;

import app.sync.DownloadItem;
import base.base.api.data.job.TaskStore;

public interface DownloadCallback
{
    public TaskStore create(DownloadItem syncRequest);
}
