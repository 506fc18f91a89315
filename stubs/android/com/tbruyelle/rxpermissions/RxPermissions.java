/*
 * Stand-in for RxPermissions (not served here), written for this app's callers, over rxjava 1:
 * permissions already granted (ContextCompat.checkSelfPermission) are answered at once; the rest
 * are asked of the user through RxPermissionsFragment when the context is a FragmentActivity,
 * and are answered as denied otherwise.
 */
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class RxPermissions {

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    /** Emits one Boolean: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(new Func1<Permission, Boolean>() {
            @Override
            public Boolean call(Permission permission) {
                return permission.granted;
            }
        });
    }

    /** Emits a Permission for each name asked for. */
    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> answered = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                answered.add(new Permission(permission, true));
            } else if (context instanceof FragmentActivity) {
                toAsk.add(permission);
            } else {
                answered.add(new Permission(permission, false));
            }
        }
        if (toAsk.isEmpty()) {
            return Observable.from(answered);
        }
        return Observable.from(answered).concatWith(RxPermissionsFragment.request((FragmentActivity) context, toAsk));
    }
}
