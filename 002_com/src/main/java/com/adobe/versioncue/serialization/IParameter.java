package com.adobe.versioncue.serialization;

import java.io.Externalizable;

/**
 * The parameter interface.
 *
 *
 * This Interface needs to be implemented on the client side to use the new serialization mechanism
 */
public interface IParameter extends Externalizable {

    /**
     * Will be called before the serialization.
     * 
     * @return false indicates that the execution of the mehtod needs to be canceled
     */
    boolean preSerialization();

    /**
     * Will be called after the serialization.
     */
    void postSerialization();

    /**
     * Validate the IParameter object
     *
     * @throws IllegalParameterException
     *         if it is not a valid IParameter object
     */
    public void validate() throws IllegalParameterException;

    /**
     * Calculate nearly how many packages the will be used for the sending data via the stream
     * Usually PACKAGE = 64kb
     * @return the number of used packages or 0 if it fails
     */
    public long calculateNearlyUsedPackages();
}
