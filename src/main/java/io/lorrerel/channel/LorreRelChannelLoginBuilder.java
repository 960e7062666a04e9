/*
 * Holds the login dialog's settings: the channel types, copied once, and a logo flag that defaults
 * to false and can be set in a chain.
 */
package io.lorrerel.channel;

import java.util.ArrayList;
import java.util.List;

/**
 * What the login dialog shows: one button per channel type, in the given order, and the logo
 * when asked.
 */
public class LorreRelChannelLoginBuilder {
    private final List<LorreRelChannelType> loginTypes;
    private boolean showLogo;

    public LorreRelChannelLoginBuilder(List<LorreRelChannelType> loginTypes) {
        // The list is copied, so later changes to the caller's list do not change the dialog's
        // buttons.
        this.loginTypes = new ArrayList<>(loginTypes);
    }

    public LorreRelChannelLoginBuilder setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
        return this;
    }

    public List<LorreRelChannelType> getLoginTypes() {
        return loginTypes;
    }

    public boolean isShowLogo() {
        return showLogo;
    }
}
