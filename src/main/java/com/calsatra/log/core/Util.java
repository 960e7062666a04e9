package com.calsatra.log.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calsatra.log.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief Common Utilities.
 */
public class Util {
    /**
     * Common context.
     */
    public static Context mContext;

    /**
     * Get common context.
     * @return Returns common context.
     */
    public static Context getContext() {
        return mContext;
    }
    /**
     * Set common context.
     * @param context Android context to set.
     */
    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * Network not connected.
     */
    public static int NETWORK_NOT_CONNECTED = 0;
    /**
     * Network is mobile connection (3G, LTE and so on).
     */
    public static int NETWORK_MOBILE = 2;
    /**
     * Network is wifi connection.
     */
    public static int NETWORK_WIFI = 1;

    /**
     * Preference name.
     */
    private static String PREFERECE_NAME = "cache";
    /**
     * Google play game helper name.
     */
    private static String GAMEHELPER_SHARED_PREFS = "GAMEHELPER_SHARED_PREFS";

    /**
     * Key of the number of cancellations for sign-in play games.
     */
    private static String KEY_SIGN_IN_CANCELLATIONS = "KEY_SIGN_IN_CANCELLATIONS";
    /**
     * Preference devide id.
     */
    protected static final String PREFS_DEVICE_ID = "device_id";
    /**
     * Preference file.
     */
    protected static final String PREFS_FILE = "device_id.xml";
    /**
     * Advertising id.
     */
    private static String ADVERTISING_ID = "";

    /**
     * Check status of network.
     * @param context Android context.
     * @return Returns current state of network.<br>
     * NETWORK_MOBILE: Mobile ready.<br>
     * NETWORK_WIFI: Wifi ready.<br>
     * NETWORK_NOT_CONNECTED: Network not connected.
     */
    public static int checkNetworkStatus(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

        if(activeNetwork != null) {
            // Network types other than wifi and mobile, such as ethernet, fall through to
            // NETWORK_NOT_CONNECTED.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {

                return NETWORK_WIFI;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_MOBILE;
            }
        }

        return NETWORK_NOT_CONNECTED;
    }

    /**
     * Remove all of cache.
     */
    public static void clearAllCache() {

        Context thisContext = getContext();
        if(thisContext == null) return;

        // commit writes synchronously, so the cache is empty as soon as this returns.
        thisContext.getSharedPreferences(PREFERECE_NAME, Context.MODE_PRIVATE).edit().clear().commit();

        // To delete cache that is cancellation of gpgs sign-in.
        SharedPreferences shared_preferences = thisContext.getSharedPreferences(GAMEHELPER_SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared_preferences.edit();
        // The cancellation count is set to 0 rather than removed, so readers see a stored zero.
        editor.putInt(KEY_SIGN_IN_CANCELLATIONS, 0);
        editor.commit();
    }

    /**
     * Get content of int that is saved in cache.
     * @param key Key of cache data to get.
     * @return Returns content of cache data.
     */
    public static int getCacheDataInt(String key) {

        Context thisContext = getContext();
        // A missing context returns -1, while a missing key returns 0, so callers can tell the two
        // cases apart.
        if(thisContext == null) return -1;

        int ret = thisContext.getSharedPreferences(PREFERECE_NAME, Context.MODE_PRIVATE).getInt(key, 0);
        GPLog.pushLog("[getCacheDataInt] key : " + key + " value : " + ret);

        return ret;
    }

    /**
     * Get content of long that is saved in cache.
     * @param key Key of cache data to get.
     * @return Returns content of cache data.
     */
    public static long getCacheDataLong(String key) {

        Context thisContext = getContext();
        // A missing context returns -1, while a missing key returns 0.
        if(thisContext == null) return -1;

        long ret = thisContext.getSharedPreferences(PREFERECE_NAME, Context.MODE_PRIVATE).getLong(key, 0);
        GPLog.pushLog("[getCacheDataLong] key : " + key + " value : " + ret);

        return ret;
    }

    /**
     * Get content of float that is saved in cache.
     * @param key Key of cache data to get.
     * @return Returns content of cache data.
     */
    public static float getCacheDataFloat(String key) {

        Context thisContext = getContext();
        // A missing context returns -1, while a missing key returns 0.
        if(thisContext == null) return -1;

        float ret = thisContext.getSharedPreferences(PREFERECE_NAME, Context.MODE_PRIVATE).getFloat(key, 0);
        GPLog.pushLog("[getCacheDataFloat] key : " + key + " value : " + ret);

        return ret;
    }

    /**
     * Get content of boolean that is saved in cache.
     * @param key Key of cache data to get.
     * @return Returns content of cache data.
     */
    public static boolean getCacheDataBool(String key) {

        Context thisContext = getContext();
        // A missing context and a missing key both return false, so the two cases cannot be told
        // apart here.
        if(thisContext == null) return false;

        boolean ret = thisContext.getSharedPreferences(PREFERECE_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
        GPLog.pushLog("[getCacheDataBool] key : " + key + " value : " + ret);

        return ret;
    }

    /**
     * Get content of string that is saved in cache.
     * @param key Key of cache data to get.
     * @return Returns content of cache data.
     */
    public static String getCacheDataString(String key) {

        Context thisContext = getContext();
        // A missing context and a missing key both return an empty string.
        if(thisContext == null) return "";

        String ret = thisContext.getSharedPreferences(PREFERECE_NAME, Context.MODE_PRIVATE).getString(key, "");
        GPLog.pushLog("[getCacheDataString] key : " + key + " value : " + ret);

        return ret;
    }

    /**
     * Set cache data.
     * @param key Key of cache data to set.
     * @param value Cache data content to set.
     */
    public static void setCacheDataInt(String key, int value) {

        Context thisContext = getContext();
        if(thisContext == null) return;

        SharedPreferences.Editor editor = thisContext.getSharedPreferences(PREFERECE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(key, value);
        editor.commit();

        GPLog.pushLog("[setCacheDataInt] key : " + key + " value : " + value);
    }

    /**
     * Set cache data.
     * @param key Key of cache data to set.
     * @param value Cache data content to set.
     */
    public static void setCacheDataLong(String key, long value) {

        Context thisContext = getContext();
        if(thisContext == null) return;

        SharedPreferences.Editor editor = thisContext.getSharedPreferences(PREFERECE_NAME, Context.MODE_PRIVATE).edit();

        editor.putLong(key, value);
        editor.commit();

        GPLog.pushLog("[setCacheDataLong] key : " + key + " value : " + value);
    }

    /**
     * Set cache data.
     * @param key Key of cache data to set.
     * @param value Cache data content to set.
     */
    public void setCacheDataFloat(String key, float value) {

        Context thisContext = getContext();
        if(thisContext == null) return;

        SharedPreferences.Editor editor = thisContext.getSharedPreferences(PREFERECE_NAME, Context.MODE_PRIVATE).edit();

        editor.putFloat(key, value);
        editor.commit();

        GPLog.pushLog("[setCacheDataFloat] key : " + key + " value : " + value);
    }

    /**
     * Set cache data.
     * @param key Key of cache data to set.
     * @param value Cache data content to set.
     */
    public static void setCacheDataBool(String key, boolean value) {

        Context thisContext = getContext();
        if(thisContext == null) return;

        SharedPreferences.Editor editor = thisContext.getSharedPreferences(PREFERECE_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(key, value);
        editor.commit();

        GPLog.pushLog("[setCacheDataBool] key : " + key + " value : " + value);
    }

    /**
     * Set cache data.
     * @param key Key of cache data to set.
     * @param value Cache data content to set.
     */
    public static void setCacheDataString(String key, String value) {

        Context thisContext = getContext();
        if(thisContext == null) return;

        SharedPreferences.Editor editor = thisContext.getSharedPreferences(PREFERECE_NAME, Context.MODE_PRIVATE).edit();

        editor.putString(key, value);
        editor.commit();

        GPLog.pushLog("[setCacheDataString] key : " + key + " value : " + value);
    }

    /**
     * Get current timestamp.
     * @return Returns current timestamp.
     */
    public static Long getCurrentTimestamp() {

        return new Long(System.currentTimeMillis());
    }

    /**
     * Get current local region date. (Format: yyyy/MM/dd)
     * @return Returns current local region date.
     */
    public static String getCurrentDate() {
        // The default time zone and locale are used here, unlike the GMT variant below.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

        String ret = dateFormat.format(new Date(getCurrentTimestamp()));
        return ret;
    }

    /**
     * Get current GMT date and time.(Format: yyyy-MM-dd HH:mm:ss)
     * @return Returns current GMT date and time.
     */
    public static String getCurrentDateAndTimeGMT() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Without this call the formatter would use the device time zone.
        dateFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));

        String ret = dateFormat.format(new Date(getCurrentTimestamp()));
        return ret;
    }

    /**
     * Get the region of GMT.
     * @return Returns value of region about current GMT.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static int getCurrnetGMTRegion() {
        GregorianCalendar calendar = new GregorianCalendar();
        TimeZone timezone = calendar.getTimeZone();
        // getRawOffset ignores daylight saving time, so the result stays the same all year for a
        // zone.
        int offset = timezone.getRawOffset();
        // The hour conversion truncates toward zero. For example, +5:30 is 19800000 ms and gives
        // 5, and -3:30 gives -3.
        int region = (int)TimeUnit.HOURS.convert(offset, TimeUnit.MILLISECONDS);

        return region;
    }

    /**
     * Get app version information.
     * @param context Context of Android
     * @return Returns string about app version.(Format: [Version name]([Version code]))
     */
    public static String getVersionName(Context context) {

        if(context == null) return "";

        int versionCode = 0;
        String versionName = "";
        try {
            // If the package lookup fails, the name stays "" and the code stays 0, which gives
            // "(0)". A normal result looks like "1.2(12)".
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return String.format("%s(%d)", versionName, versionCode);
    }

    /**
     * Get local ip.
     * @return Returns local ip.
     */
    public static String getLocalIpAddress() {
        // This value is returned when no interface has such an address or when enumeration throws
        // SocketException.
        String ret = "0.0.0.0";

        try {
            for (Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces(); networkInterfaceEnumeration.hasMoreElements();) {
                NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
                for (Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses(); inetAddressEnumeration.hasMoreElements();) {
                    InetAddress inetAddress = inetAddressEnumeration.nextElement();
                    // The first non-loopback IPv4 address found is returned. IPv6 addresses are
                    // skipped.
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        String ip = inetAddress.getHostAddress().toString();
                        return ip;
                    }
                }
            }
        } catch (SocketException ex) {

        }

        return ret;
    }

    /**
     * Get ip address of connected network. (SKT, KT, wifi and so on)
     */
    public static void getExternalIpAddress() {
        GPLog.pushLog("[getExternalIpAddress] started...");
        // The response body is only logged and is not returned to the caller.
        String urlString = "http://checkip.amazonaws.com";
        Network.sendAsyncRequest(urlString, "POST", null, new Network.NetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String data) {
                GPLog.pushLog("[getExternalIpAddress] response data : " + data);
            }
            public void didFailed(String error) {
                GPLog.pushLog("[getExternalIpAddress] onFailed - error : " + error);
            }
        });
    }

    /**
     * Open web activity.
     * @param context Context of Android.
     * @param address Web site address to open.
     */
    public static void openWebActivity(Context context, String address) {

        if(context == null) return;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        context.startActivity(intent);
    }

    /**
     * Check package is running.
     * @param context Context of Android.
     * @return Returns true if packege is running, false if not.
     */
    public static boolean isRunningPackage(Context context) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
        // The result of this call is never used. Only the single-entry call below is read.
        manager.getRunningTasks(Integer.MAX_VALUE);
        // Only the topmost task is read, so the result is true only while this package's activity
        // is in front.
        ActivityManager.RunningTaskInfo runningTaskInfo = manager.getRunningTasks(1).get(0);
        String pn = runningTaskInfo.topActivity.getPackageName();
        // If either package name is empty, the result is false rather than a match.
        if(context.getPackageName().length() <= 0) return false;
        if(pn.length() <= 0) return false;
        if(context.getPackageName().equalsIgnoreCase(pn) == true)
            return true;

        return false;
    }

    /**
     * Get local date.
     * @return Return local date.
     */
    public static String getLocalDate() {
        Calendar c = java.util.Calendar.getInstance();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy.MM.dd");
        return dateformat.format(c.getTime());
    }

    /**
     * Save string to json.
     * @param json The json object saving string.
     * @param key Key of string to save json.
     * @param value Value of string to save json.
     */
    public static void putStringToJSON(JSONObject json, String key, String value) {
        if(json == null) return;
        // Empty keys and empty values are skipped, so the JSON never gains a key with an empty
        // string. A null key or value throws here.
        if(key.length() <= 0) return;
        if(value.length() <= 0) return;

        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Save screenshot image file.
     * @param activity Android activity.
     * @return Returns full path of screenshot image.
     */
    public static String saveScreenshot(Activity activity) {

        if(activity == null) return "";

        View v1 = activity.getWindow().getDecorView().getRootView();
        // The drawing cache must be enabled to get a bitmap of the view. The bitmap is copied
        // before the cache is disabled, because disabling may recycle the cache.
        v1.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(v1.getDrawingCache());
        v1.setDrawingCacheEnabled(false);

        try {
            String filePath = Environment.getExternalStorageDirectory().toString() + "/Screenshots/";
            // The millisecond timestamp in the name keeps each call from overwriting earlier
            // screenshots.
            String fileName = "screenshot" + System.currentTimeMillis() + ".png";
            String filefullName = filePath+fileName;

            File dir = new File(filePath, "");
            if(!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(filePath, fileName);
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            return filefullName;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Save screenshot image file.
     * @param activity Android activity.
     * @return Returns full path of screenshot image.
     */
    public static String saveScreenshotEx(Activity activity) {

        if(activity == null) return "";

        View v1 = activity.getWindow().getDecorView().getRootView();
        v1.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(v1.getDrawingCache());
        v1.setDrawingCacheEnabled(false);

        try {
            String filePath = Environment.getExternalStorageDirectory().toString() + "/BIS/";
            // The fixed name means each call replaces the previous file in this folder.
            String fileName = "screenshot.png";
            String filefullName = filePath+fileName;

            GPLog.pushLog("[saveScreenshotEx] fileRoot : " + filePath);

            File dir = new File(filePath, "");
            if(!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(filePath, "screenshot.png");
            // The stream is not closed if compress or flush throws.
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            return filefullName;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Save log file.
     * @param content Log file content.
     * @return Returns true if saving log file is successed, false if not.
     */
    public static boolean saveLogFile(String content) {

        File outputFile = null;
        try {
            outputFile = new File("/sdcard/" + "log.txt");

            // The stream below truncates an existing file, so each save replaces the previous log.
            outputFile.createNewFile();
            // now attach the OutputStream to the file object, instead of a String representation
            FileOutputStream fos = new FileOutputStream(outputFile);

            OutputStreamWriter myOutWriter = new OutputStreamWriter(fos);
            myOutWriter.append(content);

            myOutWriter.close();

            fos.close();

            return true;
        } catch (IOException e) {
            // Unable to create file, likely because external storage is
            // not currently mounted.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Save log content to a file and send it by mail.
     * @param email Log content to save and attach.
     */
    public static void sendLogFileToEmail(String email) {

        Context thisContext = getContext();
        if(thisContext == null) return;

        try {
            String targetEmail = "devlog@mail.example";

            Environment.getExternalStorageDirectory();
            // The file is written before the intent is built, and the attachment path must match
            // the path used in saveLogFile.
            saveLogFile(email);
            String filePath = "/sdcard/log.txt";
            GPLog.pushLog("[sendLogFileToEmail] File : " + filePath);

            Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
            emailIntent.setType("text/plain");
            emailIntent.setData(Uri.parse("mailto:" + targetEmail));
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Log file is attached. ");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[RALVATIX] Log file");
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath));
            // This flag is needed because the stored context may not be an activity.
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            thisContext.startActivity(emailIntent);
        } catch (Exception e) {
            GPLog.pushLog("[sendLogFileToEmail] Error : " + e);
        }
    }

    /**
     * To get number of lines.
     * @param str String to get number of lines.
     * @return Returns number of lines.
     */
    public static int getLines(String str){
        // Windows, old Mac and Unix line breaks all count. split drops trailing empty pieces, so
        // "a\nb\n" gives 2, while "" gives 1.
        return str.split("\r\n|\r|\n").length;
    }

    /**
     * Generate hash key to use to deploy app.
     * @param context Context of Android.
     */
    public static void getAppKeyHash(Context context) {

        if(context == null) return;

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A separate digest is created for each signature, so the hashes never mix.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64 flag 0 is DEFAULT, which appends a line break to the encoded hash.
                GPLog.pushLog("[getAppKeyHash] Hash key : " + new String(Base64.encode(md.digest(), 0)));
            }
        } catch (Exception e) {}
    }

    /**
     * To get string from resources id.
     * @param context Context of Android.
     * @param resID Resource ID of string.
     * @return Returns string value from resouces id.
     */
    public static String toStringFromResourceID(Context context, int resID) {

        if(context == null) return "";

        String ret = context.getResources().getString(resID);
        return ret;
    }

    /**
     * Show alert popup.
     * @param message Alert message.
     */
    public static void showAlert(String message) {

        Context thisContext = getContext();
        if(thisContext == null) return;

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(thisContext);
        TextView tv = new TextView(thisContext);
        // One extra line is reserved so the centered text is not clipped against the dialog edge.
        tv.setLines(getLines(message) + 1);
        tv.setText(message);
        tv.setGravity(Gravity.CENTER);
        builder.setView(tv);
        builder.setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
            }
        });
        // Create and show the AlertDialog
        builder.show();
    }

    /**
     * Show toast about short message.
     * @param context Context of Android.
     * @param messageResID Resources ID of short message.
     */
    public static void showToast(Context context, int messageResID) {

        if(context == null) return;

        Toast.makeText(context, messageResID, Toast.LENGTH_SHORT).show();
    }

    /**
     * Show toast about short message.
     * @param context Context of Android.
     * @param message Short message.
     */
    public static void showToast(Context context, String message) {

        if(context == null) return;
        if(message.length() <= 0) return;

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Play sound.
     * @param context Context of Android.
     * @param resSoundID Resources ID of sound file.
     */
    public static void playSound(Context context, int resSoundID) {

        GPLog.pushLog("[playSound] context : " + context);

        if(context == null) return;

        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

        int mode = audioManager.getRingerMode();
        // No sound plays in silent or vibrate mode.
        if (mode == AudioManager.RINGER_MODE_SILENT || mode == AudioManager.RINGER_MODE_VIBRATE)
        {
            return;
        }
        MediaPlayer mp = MediaPlayer.create(context, resSoundID);

        // A player that create has just returned is not playing, so this branch does not run in
        // practice.
        if(mp.isPlaying()) {
            mp.stop();
            mp.release();
        }

        mp.start();

        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is freed only when playback completes.
                mp.reset();
                mp.release();
            }
        });
    }

    /**
     * Save UUID.
     * @param content UUID value.
     * @return Returns true if saving UUID is successed, false if not.
     */
    public static boolean saveUUID(String content) {

        File outputFile = null;
        try {
            // This path must match the one in getUUID. The file name is appended directly to the
            // directory path, with no separator added.
            outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "uuid.txt");

            outputFile.createNewFile();
            // now attach the OutputStream to the file object, instead of a String representation
            FileOutputStream fos = new FileOutputStream(outputFile);

            OutputStreamWriter myOutWriter = new OutputStreamWriter(fos);
            myOutWriter.append(content);

            myOutWriter.close();

            fos.close();

            return true;
        } catch (IOException e) {
            // Unable to create file, likely because external storage is
            // not currently mounted.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Get UUID.
     * @return Returns UUID value.
     */
    public static String getUUID() {

        // This must be the same path that saveUUID writes.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "uuid.txt");
        if (!file.exists()) {

            GPLog.pushLog(String.format("[getUUID] %s is not found.", file));
            return "";
        }

        String uuid = "";

        File f = new File(file.toString());

        try {
            FileReader fReader = new FileReader(f);

            // Always wrap FileReader in BufferedReader.
            BufferedReader bReader = new BufferedReader(fReader);

            // Only the first line is read. An empty file gives null.
            uuid = bReader.readLine();

            GPLog.pushLog("[getUUID] uuid : " + uuid);

            // Always close files.
            bReader.close();
            fReader.close();
        } catch (Exception e) {

            e.printStackTrace();
            // A read failure returns "error", which callers can tell apart from "" for a missing
            // file.
            uuid = "error";
        }

        return uuid;
    }

    /**
     * Get advertising id.
     * @param context Context of Android.
     * @return Returns advertising id about current device.
     */
    private static String getAdvertisingId(final Context context) {

        // With no context, no fetch is started and the current cached value is returned as is.
        if(context == null) return ADVERTISING_ID;

        // Once a non-empty id is cached, no further background fetch is started.
        if(ADVERTISING_ID !=null && ADVERTISING_ID.length() > 0) return ADVERTISING_ID;

        // The advertising id cannot be read on the calling thread, so it is fetched on a
        // background task and this method returns before that task finishes. The first call
        // returns whatever ADVERTISING_ID holds at that moment, and later calls return the stored
        // id once the task has set it.
        new AsyncTask<Void,Void,String>(){


            protected String doInBackground(Void... params) {

                AdvertisingIdClient.Info idInfo = null;

                try {
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    GPLog.pushLog("[getAdvertisingId] idInfo : " + idInfo);
                } catch (GooglePlayServicesNotAvailableException e1) {
                    e1.printStackTrace();
                } catch (GooglePlayServicesRepairableException e1) {
                    e1.printStackTrace();
                }
                catch (Exception e1) {
                    e1.printStackTrace();
                }

                String advertId = null;
                try{
                    advertId = idInfo.getId();
                    // This is the only place the cached id is set. If the lookup threw, idInfo is
                    // still null, so getId throws here and ADVERTISING_ID keeps its old value. A
                    // later call then starts another fetch.
                    ADVERTISING_ID = advertId;
                    GPLog.pushLog("[getAdvertisingId] advertId : " + advertId);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return advertId;
            }

            @Override
            protected void onPostExecute(String result) {

            }
        }.execute();

        return ADVERTISING_ID;
    }

    /**
     * Get device UUID.
     * Returns the cached advertising id; it is fetched in the background on first call.
     * @param context Context of Android.
     * @return Returns device UUID.
     */
    public static String getDeviceUUID(Context context)
    {
        if(context == null) return "";

        // The result depends on whether a previous call's background fetch has already finished,
        // so two calls made close together can return different values.
        String advertId = getAdvertisingId(context);
        GPLog.pushLog("[getDeviceUUID] advertId : " + advertId);

        return advertId;
    }

    /**
     * Get OS version.
     * @return Returns OS version value.
     */
    public static String getOSVersion() {

        return Build.VERSION.RELEASE;
    }

    /**
     * Get device name.
     * @return Returns device name.
     */
    public static String getDeviceName() {

        return Build.MODEL;
    }

}
