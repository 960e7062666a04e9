/*
 * Gathers details about the running device into public string fields: OS version, model, country
 * and language from the default locale, local IP address, mobile carrier and a persistent device
 * UUID. The constructor fills these fields through setDevice. setDevice works without a Context,
 * but then leaves mobileID empty and reports the carrier as wifi. getDeviceUUID stores the
 * generated id in shared preferences, so later runs return the same value.
 */
package com.ralvatix.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

public class GPDevice {

	public String osVersion = "";     // 운영체제 버전
	public String mobileModel = "";   // 디바이스 모델
	public String mobileID = "";      // 디바이스 아이디값
	public String country = "";       // 지역_국가
	public String locale = "";        // 현지화_지역
	public String language = "";      // 디바이스 언어
	public String ipaddress = "0.0.0.0"; 
	public String externalIpaddress = "0.0.0.0";//외부ip정보
	public String deviceToken = "";
	public String carrierName = "wifi";//vodafone,giffgaff..      
	
	/**
	 * Preference file and key for the persisted UUID; changing either makes every installation
	 * generate a new id on its next call.
	 */
	protected static final String PREFS_FILE = "device_id.xml";
    protected static final String PREFS_DEVICE_ID = "device_id";

	
	public GPDevice()
	{
		setDevice( RALVATIX.getContext() );
	}

	public void setDevice( Context context )
	{		
		if( context != null )
		{
			mobileID = getDeviceUUID(context);
		}
		
		osVersion = android.os.Build.VERSION.RELEASE;
		
		// Country is lowercased, so a default locale with country KR yields kr.
		country = Locale.getDefault().getCountry().toLowerCase();
		locale = Locale.getDefault().getLanguage();
		
		// Takes the first two characters of the language code, for example "en" gives "en"; a
		// shorter code leaves language at its previous value, which is "" for a new object.
		if( locale.length() >= 2 )
			language = locale.substring(0,2);	
		
		mobileModel = Build.MODEL;
		
		ipaddress = GPUtil.getLocalIpAddress();

		// Without a context the carrier cannot be queried
		if( context == null )
		{
			carrierName = "wifi";
			return;
		}
				
		//통신사명
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        GPLog.pushLog("[setDevice] getNetworkOperatorName : "+manager.getNetworkOperatorName());
        
        // The operator name is used only when it is non-empty and the active network is mobile;
        // every other case reports wifi.
        if(manager.getNetworkOperatorName().length() > 0)
        {
        	//carrierName이 wifi일 경우 wifi
        	if( context != null )
        	{
        		int status = GPUtil.checkNetworkStatus(context);
        		GPLog.pushLog("[setDevice] status : "+status);
        		if( status == GPUtil.NETWORK_MOBILE )
        		{
        			carrierName = manager.getNetworkOperatorName();
        			GPLog.pushLog("[setDevice] carrierName : "+carrierName);
        		}
        		else
        		{
        			carrierName = "wifi";
        		}
        	}
        	else
        	{
        		carrierName = "wifi";
        	}
        }
        else
        {
        	carrierName = "wifi";
        }        	
	}
	

	public String getDeviceUUID(Context context) {
        if (context == null) {
            return "";
        }
        
        // Locking on the class stops two callers from each generating and storing a different id
        // in the same preferences file.
        synchronized (GPDevice.class)
        {
	        final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, 0);
	        final String id = prefs.getString(PREFS_DEVICE_ID, null );
	        UUID uuid;
	
	        if (id != null) {
	            // Use the ids previously computed and stored in the prefs file
	            uuid = UUID.fromString(id);
	            GPLog.pushLog("[id != null] uuid : "+uuid);
	
	        } else {
	
	            final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	
	            // Use the Android ID unless it's broken, in which case fallback on deviceId,
	            // unless it's not available, then fallback on a random number which we store
	            // to a prefs file
	            try {
	                if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
	                    uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
	                    GPLog.pushLog("[!9774d56d682e549c.equals(androidId)] uuid : "+uuid);
	                } else {
	                    final String deviceId = ((TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE )).getDeviceId();
	                    // nameUUIDFromBytes is deterministic, so the same device id always gives
	                    // the same UUID; only the random fallback differs per call, which is why
	                    // the result is written to the preferences below.
	                    uuid = deviceId!=null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
	                    
	                    GPLog.pushLog("[getDeviceUUID] uuid : "+uuid);
	                }
	            } catch (UnsupportedEncodingException e) {
	                throw new RuntimeException(e);
	            }
	
	            // Write the value out to the prefs file
	            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
	        }
	
	        return uuid.toString();
        }
    }
}
