/* Stand-in for Naver's login SDK (a sign-in service, not rebuilt): the answer of the profile call. */
package com.navercorp.nid.profile.data;

/**
 * Lacks the SDK's resultCode and message.
 */
public class NidProfileResponse {
    private final NidProfile profile;

    public NidProfileResponse(NidProfile profile) {
        this.profile = profile;
    }

    public NidProfile getProfile() {
        return profile;
    }
}
