/* Stand-in for Naver's login SDK (a sign-in service, not rebuilt): a Naver user's profile. */
package com.navercorp.nid.profile.data;

/**
 * Four fields only; the SDK's profile has more, such as nickname.
 */
public class NidProfile {
    private final String id;
    private final String name;
    private final String email;
    private final String profileImage;

    public NidProfile(String id, String name, String email, String profileImage) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.profileImage = profileImage;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
