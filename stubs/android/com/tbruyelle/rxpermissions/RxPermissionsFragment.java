/*
 * Stand-in part of RxPermissions (not served here), written for this app's callers: a headless
 * fragment that asks the user for permissions and hands each answer to the waiting observable.
 */
package com.tbruyelle.rxpermissions;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.ReplaySubject;

public class RxPermissionsFragment extends Fragment {

    private static final String TAG = "RxPermissionsFragment";

    private final Map<Integer, List<String>> asked = new HashMap<>();
    private final Map<Integer, ReplaySubject<Permission>> waiting = new HashMap<>();
    private int nextRequestCode = 1;

    static Observable<Permission> request(FragmentActivity activity, List<String> permissions) {
        FragmentManager manager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        ReplaySubject<Permission> subject = ReplaySubject.create();
        int requestCode = fragment.nextRequestCode++;
        fragment.asked.put(requestCode, permissions);
        fragment.waiting.put(requestCode, subject);
        fragment.requestPermissions(permissions.toArray(new String[0]), requestCode);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ReplaySubject<Permission> subject = waiting.remove(requestCode);
        List<String> names = asked.remove(requestCode);
        if (subject == null) {
            return;
        }
        for (int i = 0; i < names.size(); i++) {
            // An interrupted request comes back with no results: each permission counts as denied.
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(names.get(i), granted));
        }
        subject.onCompleted();
    }
}
