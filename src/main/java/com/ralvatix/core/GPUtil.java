/*
 * Static helpers for an Android app. They provide a key-value cache over SharedPreferences, date
 * and time formatting, device and network queries, MD5 hashing of the installed APK, small file
 * writes to external storage, and simple dialogs and toasts. Most methods take their context from
 * RALVATIX.getContext() or a parameter and return a neutral default such as "", -1 or false when
 * it is null. Every cache getter and setter resolves the preference file through getPreferenceName
 * on each call, except two string keys that are routed to files of their own. The advertising ID
 * is fetched on a background task and kept in a static field that later calls return.
 */
package com.ralvatix.core;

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
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.ralvatix.R;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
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

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class GPUtil {
	/**
	 * Cached advertising ID. It is empty until the background task in getAdvertisingId stores a
	 * value, and it becomes null if that task receives a null ID.
	 */
	private static String ADVERTISING_ID = "";
	private static String PREFERENCE_NAME = "";
	protected static final String PREFS_DEVICE_ID = "device_id";
	protected static final String PREFS_FILE = "device_id.xml";
	
	// Google Games Services
	private static String GAMEHELPER_SHARED_PREFS = "GAMEHELPER_SHARED_PREFS";
    /**
     * clearAllCache resets this key to 0 in the GAMEHELPER_SHARED_PREFS file, and that is the only
     * change it makes to that file.
     */
    private static String KEY_SIGN_IN_CANCELLATIONS = "KEY_SIGN_IN_CANCELLATIONS";

	/**
	 * Hashes the installed APK at sourceDir with MD5 in 2048-byte chunks and stores the hex result
	 * in the cache under "md5" before returning it. Any exception, including an unreadable file or
	 * a failed package lookup, returns "".
	 */
	private static String getMD5() {
		Context context = RALVATIX.getContext();
        if (context == null) return "";
		
		try {
    		PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    		String sourceDir = packageInfo.applicationInfo.sourceDir;
    		
    		FileInputStream fis = new FileInputStream(sourceDir);
    		byte[] data = new byte[2048];

    		MessageDigest md5 = MessageDigest.getInstance("MD5");
    		md5.reset();
    		int len = 0; 
    		
    		while ((len = fis.read(data)) != -1) {
    			md5.update(data, 0, len);  
    		}  
    		    		
    		byte[] md5Data = md5.digest();
    		StringBuffer hexString = new StringBuffer();
    		for (int i = 0; i < md5Data.length; i++) {
    			// Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair:
    			// byte 0x0a becomes 0x10a, which gives "10a" and then "0a". Each byte therefore
    			// yields exactly two lowercase digits, 32 in all.
    			hexString.append(Integer.toString((md5Data[i] & 0xff) + 0x100, 16).substring(1));
    		}
    		
    		fis.close();
    		String md5String = hexString.toString();
    		GPUtil.setCacheDataString("md5", md5String);
    		GPLog.pushLog("[getMD5] md5 : " + md5String);
    		
    		return md5String;
		} catch(Exception ex) {
		}

		return "";
	}

	// Cache
	static public String getPreferenceName() {
		// Builds the cache file name as "cache" followed by the package name. A null context gives
		// plain "cache", and so does a failed package lookup, so values written under one of these
		// names are not visible under the other.
		Context context = RALVATIX.getContext();
        if (context == null) {
			return "cache";
		}

		String package_name = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			package_name = info.packageName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		final String ret = "cache" + package_name;
		
		GPLog.pushLog("[getPreferenceName] ret : " + ret);
		
		return ret;
	}

	// Network
	public static int NETWORK_NOT_CONNECTED = 0;
	public static int NETWORK_WIFI = 1;
	public static int NETWORK_MOBILE = 2;
	/**
	 * Maps the active network to a code: Wi-Fi gives 1, mobile gives 2, and no active network or
	 * any other type gives 0. The context must be non-null, since it is dereferenced directly.
	 */
	static public int checkNetworkStatus(Context context){
		ConnectivityManager connectivityManager = null;
		NetworkInfo networkInfo = null;
		
		connectivityManager = (ConnectivityManager)(context).getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getActiveNetworkInfo();
		
		if (networkInfo != null) {							
			if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
				return NETWORK_WIFI;
			} else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
				return NETWORK_MOBILE;
			}			
		}
		
		return NETWORK_NOT_CONNECTED;
	}

	// Shared Preference
	static public void clearAllCache() {
		// Clears every key in the package cache file but not the separate push_extras and
		// push_open files. It then resets the sign-in cancellation count in the game helper file.
		Context context = RALVATIX.getContext();
        if (context == null) {
			return;
		}

		SharedPreferences pref = context.getSharedPreferences(getPreferenceName(), Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		// commit writes synchronously and returns only after the change is stored, so a read
		// straight after this call sees the cleared file.
		editor.commit();


        // Google Games Services
        pref = context.getSharedPreferences(GAMEHELPER_SHARED_PREFS, 0);
        editor = pref.edit();
        editor.putInt(KEY_SIGN_IN_CANCELLATIONS, 0);
        editor.commit();
	}
	
	// Cache.Int
	static public int getCacheDataInt(String key) {
		// A missing key and a null context both return -1, so a stored -1 cannot be told apart
		// from an absent key.
		Context context = RALVATIX.getContext();
        if (context == null) {
			return -1;
		}

		SharedPreferences pref = context.getSharedPreferences(getPreferenceName(), Activity.MODE_PRIVATE);
		int value = pref.getInt(key, -1);
		
		GPLog.pushLog("[getCacheDataInt] key : " + key + " value : " + value);
		
		return value;
	}
	
	// Cache.Long
	static public long getCacheDataLong(String key) {
		// Uses the same -1 default as the int getter, for both a missing key and a null context.
		Context context = RALVATIX.getContext();
        if (context == null) {
			return -1;
		}

		SharedPreferences pref = context.getSharedPreferences(getPreferenceName(), Activity.MODE_PRIVATE);
		long value = pref.getLong(key, -1);
		
		GPLog.pushLog("[getCacheDataLong] key : " + key + " value : " + value);
		
		return value;
	}
	
	// Cache.Float
	static public float getCacheDataFloat(String key) {
		// Returns -1.0f for a missing key or a null context.
		Context context = RALVATIX.getContext();
        if (context == null) {
			return -1;
		}
		
		SharedPreferences pref = context.getSharedPreferences(getPreferenceName(), Activity.MODE_PRIVATE);
		float value = pref.getFloat(key, -1);
		
		GPLog.pushLog("[getCacheDataFloat] key : " + key + " value : " + value);
		
		return value;
	}
	
	// Cache.Boolean
	static public boolean getCacheDataBool(String key) {
		// false stands for a stored false, a missing key or a null context alike.
		Context context = RALVATIX.getContext();
        if (context == null) {
			return false;
		}
		
		SharedPreferences pref = context.getSharedPreferences(getPreferenceName(), Activity.MODE_PRIVATE);
		boolean value = pref.getBoolean(key, false);

		GPLog.pushLog("[getCacheDataBool] key : " + key + " value : " + value);
		
		return value;
	}
	
	// Cache.String
	static public String getCacheDataString(String key) {
		// Returns "" when the key is absent. The keys push_extras and push_open are read from a
		// preference file named after the key itself. They must therefore be written through
		// setCacheDataString to be found here, and clearAllCache leaves them in place.
		Context context = RALVATIX.getContext();
        if (context == null) {
			return "";
		}
		
		String preference = getPreferenceName();

        // 푸쉬 관련해서 달라지는 부분
        if(key.equals("push_extras") || key.equals("push_open")){
			preference = key;
			GPLog.pushLog("[getCacheDataString] preference : " + key);
		}

		SharedPreferences pref = context.getSharedPreferences(preference, Activity.MODE_PRIVATE);
		String value = pref.getString(key, "");
		
		GPLog.pushLog("[getCacheDataString] key : " + key + " value : " + value);
		
		return value;
	}
	
    // Cache.Int
	static public void setCacheDataInt(String key, int value) {
		// Writes synchronously with commit. With a null context the value is dropped without any
		// log entry.
		Context context = RALVATIX.getContext();
        if (context == null) {
			return;
		}
		
		
		SharedPreferences pref = context.getSharedPreferences(getPreferenceName(), Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putInt(key, value);
		editor.commit();	
		
		GPLog.pushLog("[setCacheDataInt] key : " + key + " value : " + value);
	}
	
	// Cache.Long
	static public void setCacheDataLong(String key, long value) {
		Context context = RALVATIX.getContext();
        if (context == null) {
			return;
		}

		SharedPreferences pref = context.getSharedPreferences(getPreferenceName(), Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putLong(key, value);
		editor.commit();

		GPLog.pushLog("[setCacheDataLong] key : " + key + " value : " + value);
	}
	
	// Cache.Float
	public void setCacheDataFloat(String key, float value) {
		// Unlike the other setters this is an instance method, so it needs a GPUtil instance to be
		// called.
		Context context = RALVATIX.getContext();
        if (context == null) {
			return;
		}
		
		SharedPreferences pref = context.getSharedPreferences(getPreferenceName(), Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putFloat(key, value);
		editor.commit();
		
		GPLog.pushLog("[setCacheDataFloat] key : " + key + " value : " + value);
	}
	
	// Cache.Boolean
	static public void setCacheDataBool(String key, boolean value) {
		Context context = RALVATIX.getContext();
        if (context == null) {
			return;
		}
		
		SharedPreferences pref = context.getSharedPreferences(getPreferenceName(), Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putBoolean(key, value);
		editor.commit();
		
		GPLog.pushLog("[setCacheDataBool] key : " + key + " value : " + value);
	}
	
	// Cache.String
	static public void setCacheDataString(String key, String value) {
		// Routes push_extras and push_open to their own files in the same way getCacheDataString
		// does, so both sides agree on where those keys live.
		Context context = RALVATIX.getContext();
        if (context == null) {
			return;
		}
		
		String preference = getPreferenceName();
		
		// 푸쉬 관련해서 달라지는 부분
		if(key.equals("push_extras") || key.equals("push_open")){
			preference = key;
			GPLog.pushLog("[getCacheDataString] preference : " + key);
		}
		
		SharedPreferences pref = context.getSharedPreferences(preference, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putString(key, value);
		editor.commit();
		
		GPLog.pushLog("[setCacheDataString] key : " + key + " value : " + value);
	}
	
	// Date
	static public Long getCurrentTimestamp() {
		// Whole seconds since the epoch. Integer division drops the milliseconds, so 1700000000999
		// ms becomes 1700000000.
		Long longTime = System.currentTimeMillis()/1000;
		return longTime;
	}
	
	static public String getCurrentDate() {
		// Formats in the device's default time zone and locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		String curDate = dateFormat.format(new Date(System.currentTimeMillis()));		
		
		return curDate;
	}
	
	static public String getCurrentDateAndTimeGMT() {
		// Fixing the zone to GMT makes the result independent of the device's time zone setting.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		String curDate = dateFormat.format(new Date(System.currentTimeMillis()));		
		
		return curDate;
	}
	
	@TargetApi(9)
	static public String getCurrnetGMTRegion() {
		// Gives the default zone's raw offset in hours with two decimals, ignoring daylight
		// saving. An offset of 19800000 ms is 19800000/3600/1000 = 5.5, formatted "5.50"; a zone
		// behind GMT gives a negative value such as "-5.00".
		Calendar cal = new GregorianCalendar();
		TimeZone tz = cal.getTimeZone();
		
		String ret = String.format("%.2f", (float)tz.getRawOffset()/(float)3600/(float)1000);
		// String.format uses the default locale, which may write a decimal comma; the replacement
		// turns "5,50" into "5.50".
		ret = ret.replace(",", ".");
		
		return ret;
	}
	
    // Device
	static public String getVersionName(Context context) {
        // Returns "" for a null context or a failed package lookup.
        if (context == null) {
			return "";
		}

	    String version = "";
	    
	    try {
	        version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	    } catch (NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    
	    return version;
	}
	
	static public String getLocalIpAddress() {
	    try {
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	            NetworkInterface intf = en.nextElement();
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                InetAddress inetAddress = enumIpAddr.nextElement();
	                if (!inetAddress.isLoopbackAddress()) {
	                    if (inetAddress instanceof Inet4Address) {
	                        return inetAddress.getHostAddress().toString();
	                    }
	                }
	            }
	        }
	    } catch (SocketException ex) {
	    	
	    }
	    
	    return "0.0.0.0";
	}
	
    /**
     * Returns immediately. The address arrives later in didFinished and is stored on the device
     * object from RALVATIX.getDevice(), so externalIpaddress keeps its earlier value until the
     * request completes. A failure is only logged.
     */
    static public void getExternalIpAddress() {
    	GPLog.pushLog("[getExternalIpAddress] started...");
        GPNetwork.sendAsyncRequest("http://checkip.amazonaws.com", "POST", "", new GPNetwork.GPNetworkListener() {
			@Override
			public void didFinished(HttpResponse response, String responseData) {
				GPLog.pushLog("[getExternalIpAddress] response data : " + responseData);
				
				GPDevice device = RALVATIX.getDevice();
				if(device != null) {
					device.externalIpaddress = responseData;
					
					GPLog.pushLog("[getExternalIpAddress] externalIpAddress : " + device.externalIpaddress);
				}
			}
			@Override
			public void didFailed(String responseData) {
				GPLog.pushLog("[getExternalIpAddress] onFailed - error : " + responseData);				
			}
        });
    }

	
    // Network
    static public void openWebActivity(Context context, String url) {
    	// Hands the URL to any app that handles ACTION_VIEW. startActivity throws
    	// ActivityNotFoundException if no app does.
    	if(context == null)
    		return;
    	
	    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
    

	// App
	public static boolean isRunningPackage(Context context) {
		
	    // True only when the top activity of the most recent task belongs to this app's package,
	    // compared ignoring case. It returns false if either package name is empty. get(0)
	    // requires the returned task list to be non-empty.
	    String rtnPackage = "";
	    
	    ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	    am.getRunningTasks(Integer.MAX_VALUE);
	    rtnPackage = am.getRunningTasks(1).get(0).topActivity.getPackageName();
	    
	    if(context.getPackageName().length() <= 0)
	        return false;
	    
	    if(rtnPackage.length() <= 0)
	        return false;
	    
	    if(context.getPackageName().equalsIgnoreCase(rtnPackage)){
	        return true;
	    }
	    
	    return false;
	}

	public static String getLocalDate() {
		// Uses the default zone and locale, writing year, two-digit month and two-digit day
		// separated by dots.
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
		
		String datetime = df.format(c.getTime());
		return datetime;
	}
	
	/**
	 * Skips the put when the object is null or the key or value is empty, so an existing entry is
	 * left as it is. A null key or value throws NullPointerException at its length check.
	 */
	public static void putStringToJSON(JSONObject saveData, String key, String value) {
        if(saveData == null)
	        return;
        
        if(key.length() <= 0)
        	return;

        if(value.length() <= 0)
        	return;
        
        try {
			saveData.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the saved file's full path, or "" for a null activity or a failed write.
	 */
	public static String saveScreenshot(Activity activity) {
    	if(activity == null) {
    		return "";
		}
    	
		View rootView = activity.getWindow().getDecorView().getRootView();
        rootView.setDrawingCacheEnabled(true);
        // The bitmap is copied before the cache is disabled, because disabling the drawing cache
        // destroys the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);
        
		try {
			String path = Environment.getExternalStorageDirectory().toString();
			OutputStream fOut = null;
			String filename = "screenshot" + System.currentTimeMillis() +  ".png";
			String fullFilename = path + File.separator + filename;
			File file = new File(path, filename);
			fOut = new FileOutputStream(file);

			// The image goes to the external storage root under a millisecond-timestamped name.
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();

			return fullFilename;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return "";
	}
	
	/**
	 * Overwrites /sdcard/log.txt with the content, because FileOutputStream truncates an existing
	 * file; createNewFile only creates it when absent. Returns true on success and false on any
	 * I/O error.
	 */
	public static boolean saveLogFile(String content) {
	    try {
			String fullFilename = "/sdcard/" + "log.txt";
		    File file = new File(fullFilename);
			
		    file.createNewFile();
		    
		    FileOutputStream fileOutputStream = new FileOutputStream(file);
		    OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream);
	        writer.append(content);
	        
	        writer.close();
	        fileOutputStream.close();
	        
			return true;
         
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    
	    return false;
	}
	
	public static void sendLogFileToEmail(String content) {
		Context context = RALVATIX.getContext();
        if (context == null) {
			return;
		}
		
		try {
			Environment.getExternalStorageDirectory();
			saveLogFile(content);
			
			String filename = "/sdcard/" + "log.txt";	
			GPLog.pushLog("[sendLogFileToEmail] File : " + filename);
	   
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
			sendIntent.setType("text/plain");
			sendIntent.setData(Uri.parse("mailto:devlog@mail.example"));
			sendIntent.putExtra(Intent.EXTRA_TEXT, "Log file is attached. ");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "[RALVATIX] Log file");
			sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filename));
			// NEW_TASK is required when startActivity is called from a context that is not an
			// Activity.
			sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			context.startActivity(sendIntent);
		} catch (Exception e) {
			GPLog.pushLog("[sendLogFileToEmail] Error : " + e);
		}
	}

	/**
	 * Counts lines split on CRLF, CR or LF. split drops trailing empty strings, so "a\nb\n" gives
	 * 2, "a\n\n" gives 1, and "" gives 1.
	 */
	public static int getLines(String s) {
		return s.split("\r\n|\r|\n").length;
	}

	
	/**
	 * Computes the same APK MD5 as getMD5 but takes the context as a parameter and does not store
	 * the result in the cache.
	 */
	public static String getAppHashKey(Context context) {
        if (context == null) {
			return "";
		}

        try { 
    		PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    		String sourceDir = packageInfo.applicationInfo.sourceDir;
    		
    		FileInputStream fis = new FileInputStream(sourceDir);
    		byte[] data = new byte[2048];

    		MessageDigest md5 = MessageDigest.getInstance("MD5");
    		md5.reset();
    		int len = 0; 
    		
    		while ((len = fis.read(data)) != -1) {
    			md5.update(data, 0, len);  
    		}  
    		    		
    		byte[] md5Data = md5.digest();
    		StringBuffer hexString = new StringBuffer();
    		for (int i = 0; i < md5Data.length; i++) {
    			hexString.append(Integer.toString((md5Data[i] & 0xff) + 0x100, 16).substring(1));
    		}
    		
    		fis.close();
    		String hash = hexString.toString();
    		GPLog.pushLog("[getAppHashKey] hash : " + hash);
    		
    		return hash;
		} catch(Exception ex) {
		}
		
		return "";
	}

	/**
	 * getString throws Resources.NotFoundException for an ID that does not exist.
	 */
	public static String toStringFromResourceID(Context context, int resourceID) {
        if (context == null) {
			return "";
		}

        Resources res = context.getResources();
		
		return res.getString(resourceID);
	}

    /**
     * The TextView gets one line more than getLines counts, e.g. four lines for a three-line
     * message. Showing a dialog needs a context that can host a window, such as an Activity.
     */
    public static void showAlert(String message) {
        Context context = RALVATIX.getContext();
        if (context == null) {
            return;
        }

        AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
        final TextView mesageView = new TextView(context);

        int lines = getLines(message);
        mesageView.setLines(lines+1);
        mesageView.setText(message);
        mesageView.setGravity(Gravity.CENTER);
        alertDlg.setView(mesageView);
        alertDlg.setPositiveButton(R.string.string_confirm,
                new DialogInterface.OnClickListener() {
                    // Left empty because the positive button already dismisses the dialog.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        alertDlg.show();
    }

    // Toast
	static public void showToast(Context context, int resourceID) {
        if (context == null) {
			return;
		}

		Toast.makeText(context, resourceID, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Uses the long duration and skips empty messages; a null message throws at the length check.
	 */
	static public void showToast(Context context, String message) {
        if (context == null) {
			return;
		}

        if(message.length() <= 0)
        	return;
        
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

    // UUID
	public static boolean saveUUID(String uuid) {
	    try {
			// The file name is the Downloads path with "uuid.txt" appended directly, built the
			// same way in getUUID, so the two methods must change together. Existing content is
			// overwritten.
			String fullFilename = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "uuid.txt";
		    File file = new File(fullFilename);
			
		    file.createNewFile();
		    
		    FileOutputStream fileOutputStream = new FileOutputStream(file);
		    OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream);
	        writer.append(uuid);
	        
	        writer.close();
	        fileOutputStream.close();
	        
			return true;
         
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    
	    return false;
	}
	
	/**
	 * Returns "" if the file is missing and the first line otherwise, which is null for an empty
	 * file because readLine returns null at end of stream. Returns "error" if reading throws.
	 */
	public static String getUUID() {
		String fullFilename = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "uuid.txt";
		
		File file = new File(fullFilename);
		
		if (file.exists() != true) {
			GPLog.pushLog(String.format("[getUUID] %s is not found.", file));
			return "";
		}
		
		File f = new File(file.toString());
		try{ 
			FileReader file_reader = new FileReader(f);
			BufferedReader buf_reader = new BufferedReader(file_reader);
			
			String uuid = buf_reader.readLine();
			GPLog.pushLog("[getUUID] uuid : " + uuid);
			
			buf_reader.close();
			file_reader.close();
			
			return uuid;
		}catch (Exception e){ 
		    e.printStackTrace(); 
		} 
		
		return "error";
	}

	/**
	 * Returns the cached ID at once when one exists. Otherwise it starts a background fetch and
	 * still returns the current value, which is "" on the first call, so the ID is only available
	 * to calls made after the task finishes. Each call made before then starts another fetch, and
	 * a null context returns the cached value without fetching.
	 */
	public static String getAdvertisingId(final Context context) {
        if (context == null) {
			return ADVERTISING_ID;
		}
		
		if(ADVERTISING_ID != null) {
            if(ADVERTISING_ID.length() > 0)
            	return ADVERTISING_ID;
        }
		
        new AsyncTask<Void, Void, String>() {
		    @Override
		    protected String doInBackground(Void... params) {
		    	AdvertisingIdClient.Info idInfo = null;
		        try {
		        	// getAdvertisingIdInfo blocks and must not run on the main thread, which is
		        	// why it runs inside doInBackground.
		        	idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
				    GPLog.pushLog("[getAdvertisingId] idInfo : " + idInfo);
		        } catch (GooglePlayServicesNotAvailableException e) {
		            e.printStackTrace();
		        } catch (GooglePlayServicesRepairableException e) {
		            e.printStackTrace();
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		        
		        String advertId = null;
		        try{
		            // If the lookup failed, idInfo is null and this line throws, so the cached ID
		            // keeps its previous value.
		            advertId = idInfo.getId();
				    ADVERTISING_ID = advertId;
				    GPLog.pushLog("[getAdvertisingId] advertId : " + advertId);
		        } catch (Exception e){
		            e.printStackTrace();
		        }
		        
		        return advertId;
		    }
		    @Override
		    protected void onPostExecute(String advertId) {
		    }
        }.execute();
		
		return ADVERTISING_ID;
	}

    public static String getDeviceUUID(final Context context) {
        if (context == null) {
			return "";
		}
       
        // Inherits getAdvertisingId's behaviour, so the first call returns "" until the background
        // fetch completes.
        String ret = getAdvertisingId(context);

        GPLog.pushLog("[getDeviceUUID] advertId : " + ret);
        return ret;
    }



    // JSON
	static public String toJSONFromString(String str) {
        // Wraps the string under the key "json", e.g. "ab" gives {"json":"ab"}. A null str makes
        // put remove the key, which gives {}.
        JSONObject resultInfo = new JSONObject();
        
		try {
			resultInfo.put("json", str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return resultInfo.toString();
	}
}
