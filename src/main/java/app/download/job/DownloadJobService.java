package app.download.job;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** The job that DownloadStore schedules when its service can not be started: it runs the waiting rows itself. */
public class DownloadJobService extends JobService {
    @Override
    public boolean onStartJob(final JobParameters params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadService.runQueue(DownloadJobService.this);
                jobFinished(params, false);
            }
        }, "download-job").start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
