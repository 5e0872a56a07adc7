/*
 * Fills the versioned-asset part of a SOAP object from a model asset, an asset version or a
 * prefetched facade. convert resolves the facade through getAssetFacade, runs the base asset
 * conversion, and then copies fields from the facade. It loads check-in data, content, XMP and the
 * thumbnail only when the request's filter list asks for them, and loads content and metadata only
 * when the facade's check of the client's cached copy passes.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.facade.version1.IAssetFacade;
import com.adobe.versioncue.soap.asset.utils.version1.facadeprefetcher.FacadePrefetcherAssetVersion;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion1;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class SVersionedAssetConverter
	extends SAssetConverter
{
	
    public Object convert(Object toConv, SVersionedAsset sVersionedAsset, IStatus status, IConverterRequestContainer requestContainer)
    	throws BauhausException
    {
        // The facade is resolved before the base conversion runs, so a lookup failure surfaces
        // here as a ModelException.
        IAssetFacade	 facade = getAssetFacade(requestContainer, toConv);
        
        super.convert(toConv, sVersionedAsset, status, requestContainer);

        try {
			// The revision number is always copied; the remaining fields depend on the filter
			// list.
			sVersionedAsset.setRevnum(facade.getVersion());
        
			if(requestContainer.getFilterList().contains("basic") == true)
			{
			    
				sVersionedAsset.setCheckincomment(facade.getCheckinComment());
				sVersionedAsset.setIsheadrev(facade.isHeadRevision());
			}
        
			// The object the client sent for this asset id, URI and version supplies its cache
			// tokens; without one, the tokens are null and the facade checks decide without them.
			ISAsset recObj = (ISAsset) requestContainer.getReceivedObject(facade.getAssetId(), facade.getURI(), facade.getVersion());

			String contentCache = recObj != null ? recObj.getContentCache() : null;
        
			// Content is only loaded when requested and not already cached by the client
			if (facade.checkContentCacheForSerialize(contentCache, requestContainer.getFilterList()) && !facade.isDeleted()) {
				sVersionedAsset.setCcontent(new Binary(facade.getContent(), facade.getMimeType()));
			}

			String metadataCache = recObj != null ? recObj.getMetadataCache() : null;
        
			if( (requestContainer.containsFilterList("metadata") 
					|| requestContainer.containsFilterList("metadata_xmp") )
					&& facade.checkMetadataCacheForSerialize(metadataCache, requestContainer.getFilterList()))
			{
				try {
					String metadata = facade.getMetadata();
		    	  				        
					if( metadata != null ) 
					{
						// XMP is sent as UTF-8 bytes in a text/xml Binary; null metadata leaves
						// xmp unset.
						byte[] xmpBytes = metadata.getBytes("UTF-8");
						sVersionedAsset.setXmp(new Binary(xmpBytes, "text/xml"));
					}
				} 
				catch (UnsupportedEncodingException e) {}
			}

			if(requestContainer.containsFilterList("thumbnail") == true)
			{
				IThumbnail thumb = facade.getThumbnail();
			
				if(thumb != null)
				{
					// The thumbnail goes through the shared version-1 converter with a null
					// status, and its result is cast to SThumbnail.
					ISoapConverter converter = SoapConverterVersion1.getInstance();
					SThumbnail sthumb = (SThumbnail) converter.convert(thumb, null, requestContainer);
					sVersionedAsset.setCthumbnail(sthumb);
				}
			}
        
			return sVersionedAsset;
        }catch(IOException ie) {
        	// Any IOException from the facade becomes a BauhausException whose status carries the
        	// original message and cause.
        	throw new BauhausException(new Status("com.adobe.versioncue.soap.asset",4,4,ie.getMessage(),ie));
        }
    }
    
	
	/**
	 * The method searches for the facade represented by the toConv parameter in 
	 * the requestContainer's facade caches. 
	 * 
	 * @param		requestContainer	(RequestContainer): The container 
	 * 									that hold the facade cache.
	 * @param		toConv     			(Object): Can be of type IVersionedAsset,
	 * 									IAssetVerion or IAssetFacade
	 * @return		Corresponding 		IAssetFacade object, or null if the
	 * 									nothing is found
	 * @throws		throws an 			assertion error if the conversion 
	 *                          		can't be done.
	 * @throws		throws an 			ModelException from the model, 
	 * 						  			if the call fails
	 */
	protected IAssetFacade getAssetFacade(IConverterRequestContainer requestContainer, Object toConv) throws ModelException 
	{
        IAssetFacade facade  = null;
        if( toConv instanceof IAssetFacade ) {
            facade = (IAssetFacade)toConv;
        } else {
        	if( toConv instanceof IAssetVersion )
        		facade  = (IAssetFacade) requestContainer.getFacade(FacadePrefetcherAssetVersion.getKey((IAssetVersion)toConv));
        	else if( toConv instanceof IVersionedAsset ){
	            // A versioned asset is looked up through the key of its head version, so its
	            // facade reflects the head revision.
	            IAssetVersion version = ((IVersionedAsset)toConv).getHead();
	            Object test = requestContainer.getFacade( FacadePrefetcherAssetVersion.getKey(version) );
	            facade = (IAssetFacade)test;
        	}
    		// Other types, or a key with no cached facade, leave facade null; the assert stops
    		// only when assertions are enabled, and otherwise null is returned.
    		assert facade != null : "invalid type for the performance - facade";
        	
        }
        return facade;
	}
}
