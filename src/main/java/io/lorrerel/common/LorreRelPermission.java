/*
 * Requests Android runtime permissions through EasyPermissions and reports the outcome to one
 * callback supplied by the caller. requestPermissions stores the callback, then either reports an
 * immediate grant when every permission is already held or starts the system request. The answer
 * arrives only if the host forwards its onRequestPermissionsResult here. EasyPermissions then
 * sorts the result and calls onPermissionsGranted or onPermissionsDenied on this object, which
 * pass it to the stored callback.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class LorreRelPermission implements
        EasyPermissions.PermissionCallbacks {

    private Activity activity;
    /**
     * Only the callback of the latest request is kept, so a newer request takes over the answer to
     * an older one still pending.
     */
    private onPermissionResult listener;

    public LorreRelPermission(Activity activity) {
        // Rejects null at once, so every later call has an activity to work with.
        if (activity == null) throw new IllegalArgumentException("Can't check permissions for null activity");

        this.activity = activity;
    }

    /**
     * permission request with callback
     */
    public void requestPermissions(int requestcode, String rationale, final onPermissionResult callback, String... permissions) {
        if (permissions != null && permissions.length > 0) {
            LorreRelLog.d("requestPermissions - " + Arrays.toString(permissions));

            if (activity == null) {
                LorreRelLog.e("Require activity! Did you set activity?");
                return;
            }

            // Stored before the check below, so a later system answer reaches this callback.
            listener = LorreRelUtils.checkNotNull(callback);

            // When all are already granted, the callback gets every requested name at once and no
            // system dialog is shown.
            if (hasPermission(activity, permissions)) {
                List<String> arrayList = new ArrayList<>();
                for (String permit : permissions) {
                    arrayList.add(permit);
                }
                callback.onPermissionsGranted(requestcode, arrayList);
                return;
            }

            // If the request throws, the error is only logged and no callback follows.
            try {
                EasyPermissions.requestPermissions(
                        activity,
                        rationale,
                        requestcode,
                        permissions);
            } catch (Exception e) {
                LorreRelLog.e("exception requestPermissions", e);
            }

        } else {
            // Null or empty input logs an error and never calls the callback.
            LorreRelLog.e("permissions is empty! Did you input permissions?");
        }
    }

    /**
     * check if user permitted permissions
     */
    private boolean hasPermission(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    public boolean somePermissionPermanentlyDenied(Activity host, List<String> deniedPermissions) {
        return EasyPermissions.somePermissionPermanentlyDenied(host, deniedPermissions);
    }

    /**
     * Interface for checking permission result
     */
    public interface onPermissionResult {
        void onPermissionsGranted(int requestCode, List<String> perms);
        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LorreRelLog.d("onPermissionsGranted:" + requestCode + ":" + perms.size());
        // Forwards only after requestPermissions has stored a listener.
        if (listener != null) listener.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LorreRelLog.d("onPermissionsDenied:" + requestCode + ":" + perms.size());
        if (listener != null) listener.onPermissionsDenied(requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LorreRelLog.d("onRequestPermissionsResult - " + requestCode + ", " + Arrays.toString(permissions) + ", " + Arrays.toString(grantResults));
        // The host must forward its own result here; EasyPermissions splits it into granted and
        // denied lists and calls the two methods above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
