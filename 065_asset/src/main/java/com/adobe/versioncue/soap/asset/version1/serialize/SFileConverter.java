/*
 * Converts a model object into an SFile, with all field filling done by SVersionedAssetConverter.
 * It overrides createCategoryBasic so the basic category is an SCategoryBasicFile. That category
 * also carries the modification date, content length and MIME type read from the asset facade.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.asset.isobject.ISCategoryBasic;
import com.adobe.versioncue.soap.asset.utils.facade.version1.IAssetFacade;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

public class SFileConverter extends SVersionedAssetConverter implements ISoapConverter
{
    public Object convert(Object toConv,
                             IStatus status,
                        IConverterRequestContainer requestContainer
                        ) throws BauhausException
    {
        return convert(toConv,
                       new SFile(),
                       status,
                       requestContainer
                       );
    }

    public Object convert(Object toConv,
                          SFile objectToSerialize,
                          IStatus status,
                        IConverterRequestContainer requestContainer
                        ) throws BauhausException
    {
          super.convert(toConv, objectToSerialize, status, requestContainer);
          return objectToSerialize;
    }

    protected ISCategoryBasic createCategoryBasic(IAssetFacade facade, ISCategoryBasic  objectToSerialize, IConverterRequestContainer requestContainer) throws BauhausException
    {
        // The incoming objectToSerialize is discarded and a new SCategoryBasicFile is passed to
        // the superclass for the shared basic fields. The casts below throw ClassCastException
        // unless the superclass returns an SCategoryBasicFile.
        objectToSerialize = super.createCategoryBasic(facade, new SCategoryBasicFile(), requestContainer);
        long length = facade.getContentSize();
        // Set after the superclass call, so this version modification date replaces any moddate
        // the superclass filled in.
        objectToSerialize.setModdate(facade.getVersionModificationDate());
        ((SCategoryBasicFile)objectToSerialize).setLength(length);
        ((SCategoryBasicFile)objectToSerialize).setMimetype(facade.getMimeType());
        return objectToSerialize;
    }
}
