/*
 * Reads device, network and app facts for request headers. Each getter asks the system on every
 * call, so nothing is cached and the values follow the device's current state. Package data comes
 * from one shared lookup that turns any failure into empty strings. The advertising id is passed
 * to EasyAdsMod, which answers through its callback.
 */
package io.lorrerel.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import github.nisrulz.easydeviceinfo.ads.EasyAdsMod;

/**
 * This device and this app, as the server is told of them. Every value is non-null, since each
 * goes into a request header.
 */
public class LorreRelDeviceInfo {
    private final Context context;

    public LorreRelDeviceInfo(Context context) {
        this.context = context;
    }

    /** "wifi", "mobile", "other" or "none". */
    @SuppressWarnings("deprecation")
    public String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as "none", and so
        // does a network that is present but not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "other";
        }
    }

    public String getDeviceOSVersion() {
        // String.valueOf turns a null field into the text "null" instead of passing null on.
        return String.valueOf(Build.VERSION.RELEASE);
    }

    public String getDeviceModel() {
        return String.valueOf(Build.MODEL);
    }

    public String getPackageName() {
        String name = context.getPackageName();
        return name == null ? "unknown" : name;
    }

    public String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public String getAppVersionCode() {
        PackageInfo info = packageInfo();
        // versionCode is an int, so version code 12 yields "12". Only a failed lookup gives the
        // empty string.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /** The advertising id and whether the user opted out of ad tracking, on the main thread. */
    public void getAdid(EasyAdsMod.AdIdentifierCallback callback) {
        new EasyAdsMod(context).getAndroidAdId(callback);
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            LorreRelLog.e("package info error", e);
            return null;
        }
    }
}
