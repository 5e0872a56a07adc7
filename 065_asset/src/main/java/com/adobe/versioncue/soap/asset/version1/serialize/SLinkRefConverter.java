/*
 * Base converter for SLinkRef subclasses. It lets the SAssetConverter overload handle the object
 * and then returns that same object.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;

/**
 * Parent class for all SLinkRef converter
 *
 */
public abstract class SLinkRefConverter extends SAssetConverter
{
    /**
     * @see com.adobe.versioncue.soap.asset.version1.serialize.SAssetConverter#convert(Object, SAsset, IStatus, com.adobe.versioncue.soap.base.converter.IConverterRequestContainer)
     */
    public Object convert(final Object toConv,
                          final SLinkRef objectToSerialize,
                          final IStatus status, 
                          final IConverterRequestContainer requestContainer) throws BauhausException
    {
        // Only the inherited conversion runs here; value and isused are not touched, so they keep
        // what the caller already set on objectToSerialize.
        super.convert(toConv, objectToSerialize, status, requestContainer);
        // The superclass result is discarded, and the caller gets back the very instance it passed
        // in.
        return objectToSerialize;
    }
    
}
