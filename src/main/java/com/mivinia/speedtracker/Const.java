/*
 * Holds one compile-time flag that marks the build as the free app version.
 */
package com.mivinia.speedtracker;

/**
 * Package-wide constants
 */
public interface Const {
    boolean IS_FREE_APP_VERSION = true;
}
