/*
 * Adds an int of data section types to a version identity array; validation is inherited and
 * checks only that the array is non-null.
 */
package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.VersionIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * global-reentrant
 */
public class ExploreVersionsParameter
    extends ContainsVersionsParameter
{

    private final int dataSectionTypes;

    public ExploreVersionsParameter(VersionIdentity[] versionIdentities, int dataSectionTypes,
                                    ICustomParameter customParameter)
    {
        super(versionIdentities, customParameter);
        // Any int value is accepted for dataSectionTypes.
        this.dataSectionTypes = dataSectionTypes;
    }

    public int getDataSectionTypes()
    {
        return this.dataSectionTypes;
    }

}
