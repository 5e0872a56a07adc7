/*
 * Holds one filesystem-wide string constant used as a keychain name prefix.
 */
package com.adobe.drive.biz.filesystem;

/**
 * Filesystem constants.
 */
public interface IConstants {
    public static final String KEYCHAIN_PREFIX = "DRIVE4_";
}
