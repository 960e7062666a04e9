/*
 * Static helpers that write, read, remove and clear values in a named SharedPreferences file. Each
 * call opens the file with mode 0, which is private mode. Each write uses commit, which saves
 * synchronously before returning. The Java type of the value picks the set overload and so the
 * stored type. A key must be read back through the get of that same type, since SharedPreferences
 * throws ClassCastException on a mismatch.
 */
package io.lorrerel.common;

import android.content.Context;
import android.content.SharedPreferences;

public class LorreRelSharedPref
{
    /**
     * The two preference file names; the constants below are keys inside them.
     */
    public final static String NAME_LORREREL_COMMON = "name_gamepotcommon";
    public final static String NAME_LORREREL_DEVICE = "name_gamepotdevice";
    public final static String KEY_LASTLOGINTYPE = "key_lastlogintype";
    public final static String KEY_SENT_REFERRER = "key_sent_referrer";
    public final static String KEY_GUESTMEMBERID = "key_guestmemberid";
    public final static String KEY_GUESTPASSWORD = "key_guestpassword";
    public final static String KEY_API = "key_domain";
    public final static String KEY_DASH = "key_dash";
    public final static String KEY_DASHAPI = "key_dashapi";
    public final static String KEY_SOCKET = "key_socket";
    /**
     * Written by the notice dialog as a Long day count, so it must be read with the Long get.
     */
    public final static String KEY_INTRO_CHECK_ONEDAY = "key_intro_check_oneday";
    public final static String KEY_SSAID = "key_ssaid";
    public final static String KEY_AGREE_CHECKED = "key_agree_checked";
    /**
     * Holds a JSON object whose agreeGDPR entry LorreRelSetting reads as a comma-separated list.
     */
    public final static String KEY_GDPR_CHECKED_INFO = "key_gdpr_checked_info";

    public static void set(Context context, String Name, String Key, String Value){
        SharedPreferences pref = context.getSharedPreferences(Name, 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(Key, Value);
        edit.commit();
    }
    public static void set(Context context, String Name, String Key, Boolean Value){
        SharedPreferences pref = context.getSharedPreferences(Name, 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(Key, Value);
        edit.commit();
    }
    public static void set(Context context, String Name, String Key, Integer Value){
        SharedPreferences pref = context.getSharedPreferences(Name, 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(Key, Value);
        edit.commit();
    }
    public static void set(Context context, String Name, String Key, Float Value){
        SharedPreferences pref = context.getSharedPreferences(Name, 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putFloat(Key, Value);
        edit.commit();
    }
    public static void set(Context context, String Name, String Key, Long Value){
        SharedPreferences pref = context.getSharedPreferences(Name, 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putLong(Key, Value);
        edit.commit();
    }

    public static String get(Context context, String Name, String Key, String Default){
        SharedPreferences pref = context.getSharedPreferences(Name, 0);
        String result = pref.getString(Key, Default);
        return result;
    }
    /**
     * The default is unboxed for getInt, so it must not be null; the same holds for the Long get
     * below.
     */
    public static Integer get(Context context, String Name, String Key, Integer Default){
        SharedPreferences pref = context.getSharedPreferences(Name, 0);
        Integer result = pref.getInt(Key, Default);
        return result;
    }
    public static Long get(Context context, String Name, String Key, Long Default){
        SharedPreferences pref = context.getSharedPreferences(Name, 0);
        Long result = pref.getLong(Key, Default);
        return result;
    }
    /**
     * Takes a primitive boolean default, so null cannot be passed as the default here.
     */
    public static Boolean get(Context context, String Name, String Key, boolean Default){
        SharedPreferences pref = context.getSharedPreferences(Name, 0);
        Boolean result = pref.getBoolean(Key, Default);
        return result;
    }

    public static void remove(Context context, String Name, String Key) {
        SharedPreferences pref = context.getSharedPreferences(Name, 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.remove(Key);
        edit.commit();
    }
    /**
     * Removes every key in the named file only; other files keep their values.
     */
    public static void clear(Context context, String Name) {
        SharedPreferences pref = context.getSharedPreferences(Name, 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.clear();
        edit.commit();
    }
}
