/*
 * Abstract base for Externalizable DTOs. Subclasses pass the version byte they read and the one
 * they expect to checkVersion, which throws InvalidVersionException when the two differ, and
 * validate accepts everything unless overridden.
 */
package com.adobe.versioncue.serialization;

import java.io.Externalizable;

/**
 * 
 * use the checkVersion method in the readExternal method
 * 
 *
 */
public abstract class CheckDTO implements Externalizable {
    protected void checkVersion(final byte dtoVersion, final byte checkVersion) throws InvalidVersionException {
        if (dtoVersion != checkVersion) {
            throw new InvalidVersionException("Invalid DTO version DTO-Version: " + dtoVersion + " Requested-Version: "
                            + checkVersion);
        }
    }

    public void validate() throws IllegalParameterException {

    }

}
