/*
 * Singleton that checks at run time whether a named class loads, so callers can skip optional
 * libraries.
 */
package io.lorrerel.unity.plugin;

/**
 * Tells the bridge which optional SDK parts are in this build.
 */
public class Common {
    private static final Common instance = new Common();

    private Common() {
    }

    public static Common getInstance() {
        return instance;
    }

    /** Whether a class of the given name is present. */
    public boolean isUseLibrary(String className) {
        try {
            // A class that is found but fails to link counts as absent.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
