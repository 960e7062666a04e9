package io.lorrerel.channel.twitter;

import io.lorrerel.channel.LorreRelUnavailableChannel;

/**
 * Twitter login channel. This build holds no Twitter login library, so login reports that it is not
 * available and there is never a Twitter session.
 */
public class LorreRelTwitter extends LorreRelUnavailableChannel {
    public LorreRelTwitter() {
        super("Twitter");
    }
}
