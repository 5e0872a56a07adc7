/*
 * Converts a model object into an SGenericAsset by reusing the asset conversion and nothing more.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

public class SGenericAssetConverter extends SAssetConverter implements ISoapConverter
{
    /**
     * Supplies a new SGenericAsset as the object to fill.
     */
    public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException
    {
        return convert(toConv, new SGenericAsset(), status, requestContainer);
    }

    /**
     * All fields come from SAssetConverter, and the same object passed in is returned after
     * filling.
     */
    public Object convert(Object toConv, SGenericAsset objectToSerialize, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException
    {
        super.convert(toConv,objectToSerialize,status, requestContainer);
        return(objectToSerialize);
    }
}
