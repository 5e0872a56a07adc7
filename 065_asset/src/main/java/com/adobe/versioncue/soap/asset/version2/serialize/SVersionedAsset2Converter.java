/*
 * Fills an SVersionedAsset2 from a model asset version, a versioned asset or an asset facade. It
 * first resolves the asset facade that the request container prefetched, and lets SAsset2Converter
 * fill the basic asset fields. It then looks up the object the client sent for the same asset and
 * reads the content, XMP and thumbnail cache values from it. For each of the three, the facade
 * decides, with the request's filter list, whether the payload must be sent. Only the payloads
 * that pass are read and attached. createCategoryBasic adds the version-specific fields to the
 * category object.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.version2.ISCategoryBasic2;
import com.adobe.versioncue.soap.asset.utils.facade.version2.IAssetFacade2;
import com.adobe.versioncue.soap.asset.utils.version2.facadeprefetcher.FacadePrefetcherAssetVersion2;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion2;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Base class for a soap converter dealing with versioned assets.
 *
 */
public abstract class SVersionedAsset2Converter extends SAsset2Converter
{
    /**
     * Converts the given model asset version to a versioned asset 2 object.
     * @param toConv model asset version to convert
     * @param objectToSerialize the versioned asset 2 object to fill
     * @param status the status object wrapping the occured exception (if any)
     * @param requestContainer the IConverterRequestContainer which contains informations about the actual session
     * @return the filled objectToSerialize
     * @throws BauhausException if reading the content fails
     */
    public Object convert(Object toConv, SVersionedAsset2 objectToSerialize, IStatus status, IConverterRequestContainer requestContainer)
        throws BauhausException
    {
        // The facade supplies everything below: the identifiers for finding the received object,
        // the three cache checks and the payloads themselves.
        IAssetFacade2 facade = getAssetFacade(requestContainer, toConv);
        super.convert(toConv, objectToSerialize, status, requestContainer);
        try
        {
            // the received object carries the caches the client already holds
            SAsset2 recObj = (SAsset2)getReceivedObject(requestContainer, facade);
            
            // Without a received object each cache string is null, and the facade check decides on
            // that alone.
            String contentCache = recObj != null ?  recObj.getContentCache() : null;
            // The cache check runs first and the deleted flag second; the content is read only
            // when both allow it.
            if (facade.checkContentCacheForSerialize(contentCache, requestContainer.getFilterList()) && !facade.isDeleted())
            {
                objectToSerialize.setCcontent(new Binary(facade.getContent(), facade.getMimeType()));
            }
        
            String xmpCache = recObj != null ?  recObj.getXmpCache() : null;
            if (facade.checkXmpCacheForSerialize(xmpCache, requestContainer.getFilterList()))
            {
                try
                {
                    String metadata = facade.getMetadata();
                    if (metadata != null)
                    {
                        // UTF-8 support is required of every Java platform, so the catch below is
                        // not reached in practice; null metadata leaves xmp unset.
                        byte[] xmpBytes = metadata.getBytes("UTF-8");
                        objectToSerialize.setXmp(new Binary(xmpBytes, "text/xml"));
                    }
                }
                catch (UnsupportedEncodingException e)
                {
                    // ignore
                }
            }
        
            String thumbnailCache = recObj != null ?  recObj.getThumbnailCache() : null;
            if (facade.checkThumbnailCacheForSerialize(thumbnailCache, requestContainer.getFilterList()))
            {
                IThumbnail thumb = facade.getThumbnail();
                if (thumb != null)
                {
                    // The conversion goes through the shared version 2 converter with a null
                    // status; its result must be an SThumbnail2 or the cast throws.
                    ISoapConverter converter = SoapConverterVersion2.getInstance();
                    SThumbnail2 sthumb = (SThumbnail2)converter.convert(thumb, null, requestContainer);
                    objectToSerialize.setCthumbnail(sthumb);
                }
            }
            
            return objectToSerialize;
        }
        catch (IOException ie)
        {
            // Any IOException from the facade calls above is rethrown as a BauhausException whose
            // Status carries this plug-in ID, the message and the original exception.
            throw new BauhausException(new Status("com.adobe.versioncue.soap.asset", 4,
                4, ie.getMessage(), ie));
        }
    }
    
    /**
     * A facade passed in is used directly. For an IAssetVersion or an IVersionedAsset, the facade
     * prefetched under FacadePrefetcherAssetVersion2's key is fetched from the request container.
     * IAssetVersion is tested first, so an object that is both is keyed as an asset version.
     */
    protected IAssetFacade2 getAssetFacade(IConverterRequestContainer requestContainer, Object toConv) throws ModelException
    {
        IAssetFacade2 facade = null;
        if (toConv instanceof IAssetFacade2)
        {
            facade = (IAssetFacade2)toConv;
        }
        else
        {
            if (toConv instanceof IAssetVersion)
            {
                facade = (IAssetFacade2)requestContainer.getFacade(FacadePrefetcherAssetVersion2.getKey((IAssetVersion)toConv));
            }
            else if (toConv instanceof IVersionedAsset)
            {
                facade = (IAssetFacade2)requestContainer.getFacade(FacadePrefetcherAssetVersion2.getKey((IVersionedAsset)toConv));
            }
            // Checked only when assertions are enabled; otherwise an unmatched type makes this
            // method return null.
            assert facade != null : "invalid type for the performance - facade";
        }
        return facade;
    }
    
    /**
     * Returns the object the client sent in this request for the same asset ID, URI and version;
     * convert treats a null result as nothing sent.
     */
    protected ISAsset getReceivedObject(IConverterRequestContainer requestContainer, IAssetFacade2 facade)
    {
        return (ISAsset)requestContainer.getReceivedObject(facade.getAssetID(), facade.getURI(), facade.getVersion());
    }
    
    /**
     * The object returned by the super call must be an SCategoryBasicVersionedAsset2, otherwise
     * the casts throw. The revision number, head-revision flag and check-in comment from the
     * facade are added to it.
     */
    protected ISCategoryBasic2 createCategoryBasic(IAssetFacade2 facade, ISCategoryBasic2 objectToSerialize, IConverterRequestContainer requestContainer) throws BauhausException
    {
        objectToSerialize = super.createCategoryBasic(facade, objectToSerialize, requestContainer);
        ((SCategoryBasicVersionedAsset2)objectToSerialize).setRevnum(facade.getVersion());
        ((SCategoryBasicVersionedAsset2)objectToSerialize).setIsheadrev(facade.isHeadRevision());
        ((SCategoryBasicVersionedAsset2)objectToSerialize).setCheckincomment(facade.getCheckinComment());
        return objectToSerialize;
    }
}
