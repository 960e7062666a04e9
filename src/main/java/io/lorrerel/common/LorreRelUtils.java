/*
 * Static helpers with no shared state beyond one SecureRandom. They cover resource and signature
 * lookups, connectivity and thread checks, id and language conversions, and the query string for
 * the project's web pages. Several read the LorreRel singleton, so they need the SDK to be set up
 * first.
 */
package io.lorrerel.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * Small helpers shared by the SDK.
 */
public class LorreRelUtils {
    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    private LorreRelUtils() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** The string resource's text, or "" when there is no context or no such string. */
    public static String getStringByRes(Context context, int resId) {
        if (context == null) {
            return "";
        }
        try {
            // Any lookup failure, such as a bad id, is logged and yields "" instead of an
            // exception.
            return context.getResources().getString(resId);
        } catch (Exception e) {
            LorreRelLog.w("string resource not found - " + resId);
            return "";
        }
    }

    /** The string resource's text in the context the SDK was set up with. */
    public static String getStringByRes(int resId) {
        return getStringByRes(LorreRel.getInstance().getApplicationContext(), resId);
    }

    public static boolean isConnectivity(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager or no active network both count as offline; a network that is connecting but
        // not yet connected also returns false.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Logs a call that should have been made on the main thread and was not. */
    public static void runningOnUiThread() {
        // Only warns; the call goes on, on whichever thread it was made.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LorreRelLog.w("not on the ui thread - " + Thread.currentThread().getName());
        }
    }

    public static boolean hasClass(String className) {
        try {
            // Class.forName also initializes the class, so a class that exists but fails to link
            // or initialize counts as absent too.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /**
     * The plain id inside a GraphQL global id: the server sends base64("Type:id"). A value that is
     * no such id is returned as it is.
     */
    public static String getGraphQLId(String globalId) {
        if (TextUtils.isEmpty(globalId)) {
            return globalId;
        }
        try {
            String decoded = new String(Base64.decode(globalId, Base64.DEFAULT), StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            // The colon must have text on both sides: decoded "Node:42" gives "42", while ":42",
            // "Node:" or text without a colon give the input back.
            if (colon > 0 && colon < decoded.length() - 1) {
                return decoded.substring(colon + 1);
            }
        } catch (IllegalArgumentException e) {
            // not base64
        }
        return globalId;
    }

    public static String getRandomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 letters and digits, e.g. length 8
            // gives 8 characters; a negative length throws from the StringBuilder constructor.
            builder.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * The app's signing key hash as the server lists it: base64 of the SHA-1 of the first signing
     * certificate, or "" when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static String getApplicationSignature(Context context) {
        try {
            // GET_SIGNATURES returns the signing certificates; only the first is hashed, and any
            // failure gives "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            Signature signature = info.signatures[0];
            // "SHA" is the JCA name for SHA-1, giving a 20-byte digest and 28 base64 characters.
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(signature.toByteArray());
            return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            LorreRelLog.e("getApplicationSignature error", e);
            return "";
        }
    }

    /** The push service's language code for a "language-COUNTRY" locale, e.g. "ko-KR". */
    public static String getSENSLanguageCode(String languageCode) {
        String code = languageCode == null ? "" : languageCode;
        // Checks run in order, so "zh-TW" is tested before the general zh prefix: "zh-TW" stays,
        // "zh-HK" becomes "zh-CN", "ko" becomes "ko-KR", and null or anything else gives "en-US".
        if (code.startsWith("ko")) return "ko-KR";
        if (code.startsWith("ja")) return "ja-JP";
        if (code.equals("zh-TW")) return "zh-TW";
        if (code.startsWith("zh")) return "zh-CN";
        return "en-US";
    }

    /** The query string that web pages of the project get: "?projectid=..&storeid=..". */
    public static String getWebviewParams(String projectId, String store) {
        LorreRel lorreRel = LorreRel.getInstance();
        // Values are joined as they are, without URL encoding; memberid and token come from the
        // LorreRel instance at call time.
        return "?projectid=" + projectId
                + "&storeid=" + store
                + "&memberid=" + lorreRel.getMemberId()
                + "&token=" + lorreRel.getToken()
                + "&language=" + LorreRelLocale.getServerLanguage(lorreRel.getApplicationContext());
    }

    /** The id of a resource named "@type/name" (or just "name"), 0 when there is none. */
    public static int getResourceId(Context context, String name, String type, String packageName) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        // Everything after the first slash is the name: "@drawable/icon" gives "icon", and "icon"
        // (indexOf -1 plus one is 0) stays whole; getIdentifier returns 0 when not found.
        String plain = name.substring(name.indexOf('/') + 1);
        return context.getResources().getIdentifier(plain, type, packageName);
    }

    public static boolean validateEmailWithString(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
