package app.service;

import app.download.job.DownloadJobService;
import app.download.job.DownloadService;

/** The download components that the download store starts. */
public final class ComponentRefs {
    private ComponentRefs() {
    }

    public static Class<?> serviceClass() {
        return DownloadService.class;
    }

    public static Class<?> jobServiceClass() {
        return DownloadJobService.class;
    }
}
