/*
 * Lists the stores the SDK can be built for and maps a name to one of them.
 */
package io.lorrerel.common;

/**
 * The store the app is built for (resource lorrerel_store). The lower-case name is the storeId
 * the server knows.
 */
public enum LorreRelStoreType {
    NONE,
    GOOGLE,
    ONE,
    GALAXY;

    /** The store of that name, in any case; NONE when there is none. */
    public static LorreRelStoreType findByName(String name) {
        // Null or unknown names, e.g. "xyz", match nothing and give NONE; "Google" gives GOOGLE.
        for (LorreRelStoreType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return NONE;
    }
}
