/*
 * Turns a model object into an SFileContainer. The two-argument convert creates a new
 * SFileContainer and passes it to the longer overload. That overload lets SAssetConverter fill
 * every field and returns the same object.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

public class SFileContainerConverter extends SAssetConverter implements ISoapConverter
{
    public Object convert(Object toConv,
                             IStatus status,
                        IConverterRequestContainer requestContainer
                        ) throws BauhausException
    {
        return convert(toConv,
                       new SFileContainer(),
                       status,
                       requestContainer
                       );
    }

    public Object convert(Object toConv,
                          SFileContainer objectToSerialize,
                          IStatus status,
                        IConverterRequestContainer requestContainer
                        ) throws BauhausException
    {
          // No cast happens here, so any type check on toConv is left to SAssetConverter; there
          // are no fields of its own to add afterwards.
          super.convert(toConv, objectToSerialize, status, requestContainer);
        return objectToSerialize;
    }
}
