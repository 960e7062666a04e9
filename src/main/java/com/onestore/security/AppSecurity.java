/*
 * Creates the developer payload for a OneStore purchase and checks a purchase's SHA512withRSA
 * signature against the licence key. The key must be Base64 of an X.509-encoded RSA public key.
 */
package com.onestore.security;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * OneStore licence key, developer payload and purchase signature check. The app's OneStore
 * licence key is not part of this project, so PUBLIC_KEY is empty and no purchase verifies.
 */
public class AppSecurity {
    private static final String PUBLIC_KEY = "";
    private static final String SIGNATURE_ALGORITHM = "SHA512withRSA";
    private static final String PAYLOAD_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public static String getPublicKey() {
        return PUBLIC_KEY;
    }

    public static String generatePayload() {
        // A new SecureRandom is made per call. 20 characters, each drawn from the 62 letters and
        // digits, give about 20 × 5.95 ≈ 119 bits of randomness.
        SecureRandom random = new SecureRandom();
        StringBuilder payload = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            payload.append(PAYLOAD_CHARS.charAt(random.nextInt(PAYLOAD_CHARS.length())));
        }
        return payload.toString();
    }

    /**
     * @param signedData purchase data as OneStore returns it
     * @param signature  Base64 signature of signedData
     * @return true only when the signature verifies against the licence key
     */
    public static boolean verifyPurchase(String signedData, String signature) {
        if (TextUtils.isEmpty(PUBLIC_KEY) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
            verifier.initVerify(key);
            // The signature covers the UTF-8 bytes of signedData exactly as received, so the
            // string must not be reformatted before this check.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
