package com.adobe.versioncue.soap.linkmgnt.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.soap.asset.version1.serialize.SAsset;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.AbstractSoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion1;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusConverter;

/**
 * 
 * This a SLinkSerialization converter class. This class converts ILink to SLink object.
 * 
 */
public class SLinkConverter extends SSerializableStatusConverter implements
        ISoapConverter {

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.soap.base.converter.ISoapConverter#convert(java.lang.Object,
     * com.adobe.versioncue.core.IStatus,
     * com.adobe.versioncue.soap.base.converter.IConverterRequestContainer)
     */

    public Object convert(final Object toConv, final IStatus status,
            final IConverterRequestContainer requestContainer)
                    throws BauhausException
    {
        // Every call fills a fresh SLink.
        return convert(toConv, new SLink(), status, requestContainer);
    }

    /*
     * Fills the given SLink from the ILink model object; source and destination assets
     * are only converted when requested by the filter list.
     */

    public Object convert(final Object toConv,
            final SLink objectToSerialize, final IStatus status,
            final IConverterRequestContainer requestContainer)
                    throws BauhausException
    {
        ILink theModelObject = (ILink) toConv;
        // The inherited status fields are filled first, and the link fields afterwards.
        super.convert(toConv, objectToSerialize, status, requestContainer);
        objectToSerialize.setId(theModelObject.getGlobalID());
        // The source asset is converted only under the "incominglinks" filter. The destination is
        // converted only under "outgoinglinks". A missing entry leaves that end null.
        objectToSerialize.setLnksrc(convertAsset("incominglinks",
                theModelObject.getSource(), requestContainer));
        objectToSerialize.setLnkdest(convertAsset("outgoinglinks", theModelObject
                .getDestination(), requestContainer));
        objectToSerialize.setIsbroken(theModelObject.isBroken());
        objectToSerialize.setType(theModelObject.getType());
        objectToSerialize.setModdate(theModelObject.getModificationDate());
        objectToSerialize.setIsrel(theModelObject.isRelative());
        return objectToSerialize;
    }

    /**
     * Converts model object to SOAP object.
     * @param filterEntry the string to check against request container
     * @param source the model object to convert
     * @param requestContainer the request container
     * @return SOAP object
     * @throws BauhausException the exception
     */
    private SAsset convertAsset(final String filterEntry, final IAsset source,
            final IConverterRequestContainer requestContainer)
                    throws BauhausException
    {
        SAsset asset = null;
        // Without a matching filter entry no conversion happens and null is returned.
        if (requestContainer.containsFilterList(filterEntry))
        {
            AbstractSoapConverter converter = SoapConverterVersion1
                    .getInstance();
            // Status is passed as null here, not the status of the outer conversion.
            asset = (SAsset) converter.convert(source, null, requestContainer);
        }
        return asset;
    }
}
