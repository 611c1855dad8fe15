// A plain stand-in for Firebase JobDispatcher's JobService (kept under its called names): a service that
// runs a(params) when started and b(params) if it is destroyed while a job it reported running goes on.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";

    private JobParameters running;

    /** Starts the job; true while work goes on after returning. */
    public abstract boolean a(JobParameters params);

    /** Stops a running job; true to have it run again. */
    public abstract boolean b(JobParameters params);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JobParameters params = new JobParameters();
        if (a(params)) {
            running = params;
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (running != null) {
            b(running);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
