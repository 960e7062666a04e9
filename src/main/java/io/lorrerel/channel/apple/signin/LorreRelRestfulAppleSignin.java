/*
 * Binds Apple sign-in requests to a server domain and a sandbox flag, both handed unchanged to
 * LorreRelRestfulRequest.
 */
package io.lorrerel.channel.apple.signin;

import io.lorrerel.common.LorreRelRestfulRequest;

/**
 * Apple sign-in through the game server's REST API (/v1/auth/apple/...).
 */
public class LorreRelRestfulAppleSignin extends LorreRelRestfulRequest {

    public LorreRelRestfulAppleSignin(String domain, boolean sandbox) {
        super(domain, sandbox);
    }
}
