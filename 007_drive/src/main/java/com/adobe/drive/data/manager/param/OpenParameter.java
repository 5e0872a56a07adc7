/*
 * Immutable pair of the version to open and the open flags, both required to be non-null.
 */
package com.adobe.drive.data.manager.param;

import com.adobe.drive.data.manager.OpenFlags;
import com.adobe.drive.data.model.asset.IVersion;

/**
 * Parameters object for calling DataManager.openVersion()
 */
public class OpenParameter {
    private final IVersion version;
    private final OpenFlags flags;

    /**
     * The null checks run only when assertions are enabled.
     */
    public OpenParameter(IVersion version, OpenFlags flags) {
        assert version != null : "version != null";
        assert flags != null : "flags != null";
        this.version = version;
        this.flags = flags;
    }

    public IVersion getVersion() {
        return version;
    }

    public OpenFlags getFlags() {
        return flags;
    }
}
