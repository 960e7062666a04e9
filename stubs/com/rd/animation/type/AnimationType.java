/*
 * Stand-in for PageIndicatorView's com.rd.animation.type.AnimationType (the library is not served):
 * the animation kind the notice dialog asks for.
 */
package com.rd.animation.type;

/**
 * Only WORM here; the library's enum has more kinds, such as SLIDE.
 */
public enum AnimationType {
    WORM
}
