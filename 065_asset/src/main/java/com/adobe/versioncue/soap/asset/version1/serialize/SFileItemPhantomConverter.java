/*
 * Converts a FileItemPhantom model object into an SFileItemPhantom. SAssetConverter first fills
 * the asset fields. The phantom's lock is then converted through the shared version-1 SOAP
 * converter and stored as an SLock. createCategoryBasic is overridden to return null, so this
 * converter supplies no basic category.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.internal.asset.files.FileItemPhantom;
import com.adobe.versioncue.soap.asset.isobject.ISCategoryBasic;
import com.adobe.versioncue.soap.asset.utils.facade.version1.IAssetFacade;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion1;

public class SFileItemPhantomConverter extends SAssetConverter implements ISoapConverter
{
    public Object convert(Object toConv,
                             IStatus status,
                        IConverterRequestContainer requestContainer
                        ) throws BauhausException
    {
        return convert(toConv,
                       new SFileItemPhantom(),
                       status,
                       requestContainer
                       );
    }

    public Object convert(Object toConv,
                          SFileItemPhantom objectToSerialize,
                          IStatus status,
                        IConverterRequestContainer requestContainer
                        ) throws BauhausException
    {
          // Cast before any filling, so a model object of another type fails with
          // ClassCastException at once.
          FileItemPhantom theModelObject = (FileItemPhantom) toConv;
          super.convert(toConv, objectToSerialize, status, requestContainer);
          ISoapConverter converter = SoapConverterVersion1.getInstance();
          // Passes a null status and the same request container to the shared converter; the cast
          // throws unless the result is an SLock.
          SLock lock = (SLock) converter.convert(theModelObject.getLock(), null, requestContainer);
          objectToSerialize.setLock(lock);
          return objectToSerialize;
    }


    /**
     * Returns null without reading the facade or the passed object, unlike SFileConverter, which
     * builds an SCategoryBasicFile.
     */
    protected ISCategoryBasic createCategoryBasic(IAssetFacade facade, ISCategoryBasic  objectToSerialize, IConverterRequestContainer requestContainer) throws BauhausException
    {
        // phantoms carry no basic category
        return null;
    }

}
