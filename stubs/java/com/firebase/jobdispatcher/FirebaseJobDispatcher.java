// A plain stand-in for Firebase JobDispatcher (kept under its called names): a() gives a job builder,
// a(job) starts the job's service at once with the tag in extra "tag".
package com.firebase.jobdispatcher;

import android.content.Intent;

public final class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder a() {
        return new Job.Builder();
    }

    public void a(Job job) {
        driver.context.startService(new Intent(driver.context, job.service)
                .setAction(JobService.ACTION_EXECUTE)
                .putExtra("tag", job.tag));
    }
}
