package com.adobe.versioncue.serialization;

import java.io.Externalizable;

public interface IResult extends Externalizable {

    /**
     * Validate the IResult object
     *
     * @throws IllegalParameterException
     *         if it is not a valid IResult object
     */
    void validate() throws IllegalParameterException;
}
