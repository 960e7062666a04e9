package io.lorrerel.unity.plugin;

/**
 * Shared constants of the Unity bridge classes; they need none of their own.
 */
public interface Const {
}
