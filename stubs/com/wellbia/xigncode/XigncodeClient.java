/*
 * Stand-in for the XIGNCODE anti-cheat client (a commercial library that is not in any registry).
 * No licence key is known to it, so initialize refuses every key with a non-zero code, as the real
 * client does for a key it cannot verify. Cookies are made from a per-process secret and the seed.
 */
package com.wellbia.xigncode;

import android.app.Activity;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

public class XigncodeClient {
    /** The code initialize returns for a licence key it cannot verify. */
    public static final int E_LICENSE_REFUSED = 0xE0010002;

    private static final XigncodeClient instance = new XigncodeClient();
    private final byte[] secret = new byte[16];
    private XigncodeClientSystem.Callback callback;

    private XigncodeClient() {
        new SecureRandom().nextBytes(secret);
    }

    public static XigncodeClient getInstance() {
        return instance;
    }

    public int initialize(Activity activity, String licenseKey, String param, XigncodeClientSystem.Callback callback) {
        this.callback = callback;
        return E_LICENSE_REFUSED;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public int cleanup() {
        callback = null;
        return 0;
    }

    public String getCookie() {
        return getCookie2("");
    }

    public String getCookie2(String seed) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(secret);
            digest.update(String.valueOf(seed).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
