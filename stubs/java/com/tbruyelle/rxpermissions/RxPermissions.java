// A working replacement of RxPermissions (RxJava 1 line), written from the app's calls: request() emits
// whether all permissions are granted, asking the system through a headless fragment when some are not.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity activity;
    private boolean logging;

    /** The activity must be a FragmentActivity. */
    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public Observable<Boolean> request(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        log("request " + Arrays.toString(permissions) + ", not granted " + missing);
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        fragment.owner = this;
        return fragment.request(missing.toArray(new String[0]));
    }

    private void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }

    /** Asks the system and emits the answer of each request once. */
    public static class PermissionsFragment extends Fragment {

        private final SparseArray<AsyncSubject<Boolean>> pending = new SparseArray<>();
        private int nextCode = 1;
        RxPermissions owner;

        Observable<Boolean> request(String[] permissions) {
            AsyncSubject<Boolean> subject = AsyncSubject.create();
            int code = nextCode++;
            pending.put(code, subject);
            requestPermissions(permissions, code);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            AsyncSubject<Boolean> subject = pending.get(requestCode);
            if (subject == null) {
                return;
            }
            pending.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (owner != null) {
                owner.log("result " + Arrays.toString(permissions) + " granted " + granted);
            }
            subject.onNext(granted);
            subject.onCompleted();
        }
    }
}
