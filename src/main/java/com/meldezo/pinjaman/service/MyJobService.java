/*
 * Job service run by jobs that MyFirebaseMessagingService schedules; its overridden a only logs,
 * and both a and b return false.
 */
package com.meldezo.pinjaman.service;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {
    @Override
    public boolean a(JobParameters params) {
        Log.d("MyJobService", "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean b(JobParameters params) {
        return false;
    }
}
