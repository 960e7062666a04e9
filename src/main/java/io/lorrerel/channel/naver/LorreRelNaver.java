package io.lorrerel.channel.naver;

import io.lorrerel.channel.LorreRelUnavailableChannel;

/**
 * Naver login channel. This build holds no Naver login library, so login reports that it is not
 * available and there is never a Naver session.
 */
public class LorreRelNaver extends LorreRelUnavailableChannel {
    public LorreRelNaver() {
        super("Naver");
    }
}
