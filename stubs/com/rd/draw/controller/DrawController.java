/*
 * Stand-in for PageIndicatorView's com.rd.draw.controller.DrawController (the library is not
 * served): only its click callback, which reports the dot that was tapped.
 */
package com.rd.draw.controller;

/**
 * Only the click listener here; the library's controller also draws the dots.
 */
public class DrawController {

    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
