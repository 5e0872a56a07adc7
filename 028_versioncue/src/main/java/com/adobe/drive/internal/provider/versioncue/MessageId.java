/*
 * Localizable message identifiers: each constant pairs a short key with a numeric code, and lookup
 * keys prepend a shared prefix.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.drive.core.l10n.IMessageId;

public enum MessageId implements IMessageId {
    /**
     * Name of readme file.
     */
    README_FILENAME("readme_filename", -1); //$NON-NLS-1$

    private static final String PREFIX = "com.adobe.drive.provider.versioncue."; //$NON-NLS-1$
    private final String key;
    private final int code;

    private MessageId(final String key, final int code) {
        this.key = key;
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * README_FILENAME thus yields the prefix followed by readme_filename, and its code is -1.
     */
    public String getLocalizationKey() {
        return PREFIX + this.key;
    }
}
