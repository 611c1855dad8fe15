// A plain stand-in for Firebase JobDispatcher's JobParameters: the handle of one started job.
package com.firebase.jobdispatcher;

public final class JobParameters {

    JobParameters() {
    }
}
