/*
 * Lists the login channels in a fixed order. Because ordinals are used, inserting or reordering
 * constants shifts each channel's request code.
 */
package io.lorrerel.channel;

/**
 * Login channels. The lower-case name is the provider the server knows, and the ordinal offsets
 * each channel's activity request code.
 */
public enum LorreRelChannelType {
    NONE,
    GUEST,
    GOOGLE,
    GOOGLEPLAY,
    FACEBOOK,
    APPLE,
    NAVER,
    LINE,
    TWITTER,
    KAKAO,
    THIRDPARTYSDK
}
