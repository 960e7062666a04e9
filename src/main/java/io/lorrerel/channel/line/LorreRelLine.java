package io.lorrerel.channel.line;

import io.lorrerel.channel.LorreRelUnavailableChannel;

/**
 * LINE login channel. This build holds no LINE login library, so login reports that it is not
 * available and there is never a LINE session.
 */
public class LorreRelLine extends LorreRelUnavailableChannel {
    public LorreRelLine() {
        super("LINE");
    }
}
