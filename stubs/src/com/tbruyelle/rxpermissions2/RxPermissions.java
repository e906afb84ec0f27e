/*
 * Replacement for the RxPermissions library, which no registry serves: runtime permissions as an
 * Observable, asked through the activity's result registry.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public class RxPermissions {

    private static final AtomicInteger nextRequest = new AtomicInteger();

    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permissions that are not granted yet and emits one Permission for each, in the
     * order given, once the user has answered.
     */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = fragment.requireActivity().getActivityResultRegistry().register(
                    "RxPermissions#" + nextRequest.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> results) -> {
                        launcher[0].unregister();
                        for (String permission : permissions) {
                            boolean granted = Boolean.TRUE.equals(results.get(permission)) || isGranted(permission);
                            emitter.onNext(new Permission(permission, granted,
                                    fragment.shouldShowRequestPermissionRationale(permission)));
                        }
                        emitter.onComplete();
                    });
            // Every permission is requested, unlike the library, which emits granted ones at once
            // without asking.
            launcher[0].launch(permissions);
        });
    }
}
