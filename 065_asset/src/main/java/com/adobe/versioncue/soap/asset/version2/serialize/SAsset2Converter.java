package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAssetProperty;
import com.adobe.versioncue.soap.asset.isobject.version2.ISCategoryBasic2;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.asset.utils.facade.version2.IAssetFacade2;
import com.adobe.versioncue.soap.asset.utils.version2.facadeprefetcher.FacadePrefetcherAsset2;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion2;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Converter;
import com.adobe.versioncue.soap.user.version2.serialize.SUser2;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

/**
 * Base for version2 asset converters. A subclass supplies the concrete SAsset2 to fill.
 */
public abstract class SAsset2Converter extends SSerializableStatus2Converter
{
	
	/**
	 * Fills the given soap asset object with the data of the asset facade.
	 */
	public Object convert(Object toConv, SAsset2 objectToSerialize, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException
	{
		// get asset facade
		IAssetFacade2 facade = getAssetFacade(requestContainer, toConv);
		// The base status fields are filled before any asset field.
		super.convert(toConv, objectToSerialize, status, requestContainer);
		
		// The structure cache holds the facade's global id.
		objectToSerialize.setStructureCache(facade.getGlobalId());
		
		String name = facade.getName();
		// The name is set before the URI, so it survives an UnsupportedEncodingException. In that
		// case uri stays unset and conversion goes on.
		try
		{
			objectToSerialize.setName(name);
			// set full uri to isasset
			URI result = facade.getURI();
			objectToSerialize.setUri( result.toString("UTF-8", true));
		}
		catch (UnsupportedEncodingException e)
		{
		}
		
		// set cache values
		objectToSerialize.setBasicCache(facade.getBasicCache());
		objectToSerialize.setContentCache(facade.getContentCache());
		objectToSerialize.setMetadataCache(facade.getMetadataCache());
		objectToSerialize.setXmpCache(facade.getXmpCache());
		objectToSerialize.setThumbnailCache(facade.getThumbnailCache());
		objectToSerialize.setAlternateCache(facade.getAlternateCache());
		objectToSerialize.setVersionCache(facade.getVersionsCache());

		// check basic cache
		// get the received passed object out of container (with id, uri, path)
		ISAsset receivedObject = getReceivedObject(requestContainer,facade);
		// Null is passed when the client sent no matching object.
		String basicCache = (receivedObject != null) ? receivedObject.getBasicCache() : null; 
		// When the check returns false, cbasic is not set.
		if (facade.checkBasicCacheForSerialize(basicCache, requestContainer.getFilterList()))
		{
			// create category basic and set on asset object
			objectToSerialize.setCbasic(createCategoryBasic(facade,new SCategoryBasic2(),requestContainer));
		}
		
		// check metadata cache
		String metadataCache = (receivedObject != null) ? receivedObject.getMetadataCache() : null; 
		if (facade.checkMetadataCacheForSerialize(metadataCache,requestContainer.getFilterList()))
		{
		  	// get the persistent asset properties
		  	IAssetProperty[] props = facade.getPersistentProperties();
			// The property must be null or a Set. The assert fires only with assertions enabled;
			// otherwise a non-Set fails at the cast below.
			Object propKeys = requestContainer.getProperty("requestContainerAdditionalParams");
			assert propKeys == null || propKeys instanceof Set : "!additionalparams instanceof Set";
			// Only EXTERNAL properties are kept, further filtered by the requested keys.
			props = SoapUtils.filterAssetsProperties(props,PropertyCategoryEnum.EXTERNAL, (Set)propKeys);
		  	
		  	// serialize the filtered asset properties
			ISoapConverter converter = SoapConverterVersion2.getInstance();
		  	Object[] sProps = (Object[])converter.convert(props, null, requestContainer);
			// A null result leaves cmetadata unset.
			if (sProps != null)
			{
				// Copies into an SAssetProperty2 array. Any element of another type throws
				// ArrayStoreException.
				ISAssetProperty[] sPopstemp = (ISAssetProperty[])Arrays.asList(sProps).toArray(new SAssetProperty2[] {});
				objectToSerialize.setCmetadata(sPopstemp);
			}
		}

		// return asset as version2 object
		return objectToSerialize;
	}
	
	
	/**
	 * get asset facade of given object, if object is not instance of IAssetFacade an asset 
	 * the facade is loaded of the requestcontainer 
	 * @param requestContainer
	 * @param toConv
	 * @return IAssetFacade2
	 * @throws ModelException
	 */
	protected IAssetFacade2 getAssetFacade(IConverterRequestContainer requestContainer, Object toConv) throws ModelException
	{
		IAssetFacade2 facade = null;
		//Check if the toConv object is of Facade object
		if (toConv instanceof IAssetFacade2)
			facade = (IAssetFacade2)toConv;
		else
		{
			// A non-facade toConv must be an IAsset, or ClassCastException is thrown.
			facade = (IAssetFacade2)requestContainer.getFacade(
				FacadePrefetcherAsset2.getKey((IAsset)toConv));
			// Reassigning the parameter does not reach the caller; only the returned facade
			// counts.
			toConv = facade;
		}
		return facade;
	}
	
	/**
	 * get the passed object out of the container (if this is a mapping of one asset,
	 * there is only one to receive) with the id, uri, against path of the the given two elements
	 * @param requestContainer the request container
	 * @param facade the facade of the asset
	 * @return the passed asset object or null if there is no passed asset object
	 */
	protected ISAsset getReceivedObject(IConverterRequestContainer requestContainer, IAssetFacade2 facade)
	{
		// Looks up by asset id and URI only; the path is passed as null.
		return (ISAsset)requestContainer.getReceivedObject(facade.getAssetID(),facade.getURI(),null);
	}

	
	/**
	 * fill the given category basic object with the data of the given asset facade
	 * @param facade the facade object
	 * @param objectToSerialize the category basic object to fill
	 * @param requestContainer the request container
	 * @return the filled categorybasic2 object for version2 use
	 */
	protected ISCategoryBasic2 createCategoryBasic(IAssetFacade2 facade, ISCategoryBasic2 objectToSerialize, IConverterRequestContainer requestContainer) throws BauhausException
	{
		// set flags
		objectToSerialize.setFlags(facade.getFlags());
		// there are no broken links
		objectToSerialize.setBrokenlinks(false);
		
		// read creation date
		objectToSerialize.setCredate(facade.getCreationDate());
		
		// read modification date
		objectToSerialize.setModdate(facade.getModificationDate());

		// get is delete
		objectToSerialize.setIsdel(facade.isDeleted());
		// get reference
		objectToSerialize.setIsref(facade.isReference());
		IAssetFacade2.IAlternateState state = facade.getAlternateState();
		objectToSerialize.setAlternatecount(state.getAlternatecount());
		objectToSerialize.setAlternatepreferred(state.getAlternateprefer());
		
		// The lock is converted only when the facade reports a lock id.
		if(facade.getLockId() != null)
		{
			ISoapConverter converter = SoapConverterVersion2.getInstance();
			SLock2 lock = (SLock2)converter.convert(facade.getLock(), null, requestContainer);
			objectToSerialize.setLock(lock);
		}
		
		IUser versionOwner = facade.getVersionOwner();
		if(versionOwner != null)
		{
			// cache converted owners per request by user id
			HashMap ownerMap = (HashMap)requestContainer.getProperty("ownerMap");
			// The map lives on the request, so each owner is converted once per request. Every
			// asset with that owner then shares the same SUser2 instance.
			if(ownerMap == null)
			{
				ownerMap = new HashMap();
				requestContainer.setProperty("ownerMap", ownerMap);
			}
			Integer ownerId = versionOwner.getId();
			SUser2 owner = (SUser2)ownerMap.get(ownerId);
			if(owner == null)
			{
				ISoapConverter converter = SoapConverterVersion2.getInstance();
				// The minuser filter applies only to this one conversion. If convert throws, the
				// removal below is not reached and minuser stays in the filter list.
				requestContainer.addToFilterList("minuser");
				owner = (SUser2)converter.convert(versionOwner, null, requestContainer);
				requestContainer.removeFromFilterList("minuser");
				ownerMap.put(ownerId, owner);
			}
			objectToSerialize.setOwner(owner);
		}
		
		// set asset type
		objectToSerialize.setType(facade.getType());

		return objectToSerialize;
	}
}
