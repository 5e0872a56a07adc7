package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAssetProperty;
import com.adobe.versioncue.soap.asset.isobject.ISCategoryBasic;
import com.adobe.versioncue.soap.asset.utils.facade.version1.IAssetFacade;
import com.adobe.versioncue.soap.asset.utils.version1.facadeprefetcher.FacadePrefetcherAsset;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion1;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusConverter;
import com.adobe.versioncue.soap.user.version1.serialize.SUser;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;

/**
 * This class is the main asset converter.
 *
 */

public abstract class SAssetConverter extends SSerializableStatusConverter {

	/**
	 * The main convert method. This method is called by the code that manages the conversion
	 * of a single object.
	 */
	public Object convert(Object toConv, SAsset objectToSerialize, IStatus status, IConverterRequestContainer requestContainer)
								throws BauhausException {

		// toConv may be a facade or a model IAsset. Every value below is read from the resolved
		// facade.
		IAssetFacade facade =  getAssetFacade(requestContainer, toConv);
	
		super.convert(toConv, objectToSerialize, status, requestContainer);
		objectToSerialize.setStructureCache(facade.getGlobalId());

		String name = facade.getName();
		try {
			// If encoding throws, neither name nor uri is set, but the cache values below are
			// still copied.
			name= Unicode.getUTF8PercentEncoded(name);
			objectToSerialize.setName(name);
			URI uri = facade.getURI();
			objectToSerialize.setUri(uri.toString("UTF-8", true));

		} catch (UnsupportedEncodingException nsee) {
			// UTF-8 is always supported
		}
		objectToSerialize.setBasicCache(facade.getBasicCache());
		objectToSerialize.setContentCache(facade.getContentCache());
		objectToSerialize.setMetadataCache(facade.getMetadataCache());
		
		// Stays null when no asset with this id and URI was received in the request. The facade
		// check then gets null.
		String basicCache = null;		
		
		// Check to see if basic has already been converted for this asset.
		// If it has then we should not convert again.
		// If not then convert the basics for this asset.
		ISAsset assetObject = (ISAsset)requestContainer.getReceivedObject(facade.getAssetId(), facade.getURI(), null);
		if(assetObject != null) {
			basicCache = assetObject.getBasicCache();
		}
		
		// cbasic is built only when the facade check returns true; otherwise it stays null on the
		// bean.
		if(facade.checkBasicCacheForSerialize(basicCache, requestContainer.getFilterList())) {
			objectToSerialize.setCbasic(createCategoryBasic(facade, new SCategoryBasic(), requestContainer));
		}
	
		
		String metadataCache = null;	
		if(assetObject != null) {
			metadataCache = assetObject.getMetadataCache();
		}
		// Check to see if the persistent properties has already been converted for this asset.
		// If it has then we should not convert again.
		// If not then convert the persistent metadata for this asset.
		/*
		 * If metadata or metadata_persistent are in the filter list then metadata will
		 * get set on the SAsset object.
		 */
		if(requestContainer.containsFilterList("metadata") || requestContainer.containsFilterList("metadata_persistent")) {
			// Metadata is sent only when the filter list asks for it and the cache check also
			// passes.
			if(facade.checkMetadataCacheForSerialize(metadataCache, requestContainer.getFilterList())) {
				IAssetProperty[] props = (IAssetProperty[])facade.getPersistentProperties();
				ISoapConverter converter = SoapConverterVersion1.getInstance();
				Object[] sProps = (Object[]) converter.convert(props, null, requestContainer);
				// A null conversion result leaves cmetadata unset rather than empty.
				if(sProps != null) {
					// toArray into SAssetProperty[] throws ArrayStoreException if any converted
					// element is not an SAssetProperty.
					ISAssetProperty[] sPopstemp = (ISAssetProperty[])Arrays.asList(sProps).toArray(new SAssetProperty[0]);
					// set property on the SAsset object.
					objectToSerialize.setCmetadata(sPopstemp);
				}
			}
		}
		
		return objectToSerialize;

	}
	
	/**
	 * Helper method to get the appropriate asset facade to be used to fill in a
	 * SAsset object's values.
	 * 
	 * @param requestContainer The request container for the service request which is currently being processed
	 * @param toConv Either the facade or model object to be converted
	 * @return The correct facade
	 * @throws ModelException
	 */
	protected IAssetFacade getAssetFacade(IConverterRequestContainer requestContainer, Object toConv) throws ModelException {

		IAssetFacade facade = null;
		if (toConv instanceof IAssetFacade) {
			facade = (IAssetFacade) toConv;
		} else {
			// Uses a facade stored in this request under the asset's prefetch key. If none was
			// stored, it falls back to FacadePrefetcherAsset.getFacade().
			facade = (IAssetFacade) requestContainer.getFacade(FacadePrefetcherAsset.getKey((IAsset)toConv));
			if (facade == null) {
				facade = FacadePrefetcherAsset.getFacade();
			}
			toConv = facade;
	 	}
		return facade;
	}
	
	/**
	 * Method to create a {@link SCategoryBasic} object using an {@link IAssetFacade} object.
	 * 
	 * @param facade The {@link IAssetFacade} used to fill in the information for the {@link SCategoryBasic} object
	 * @param objectToSerialize The {@link SCategoryBasic} object that is about to be returned
	 * @param requestContainer The request container for the service request which is currently being processed
	 * @return The {@link SCategoryBasic} object
	 */
	protected ISCategoryBasic createCategoryBasic(IAssetFacade facade, ISCategoryBasic objectToSerialize, IConverterRequestContainer requestContainer) throws BauhausException{
		
		// brokenlinks is always sent as false from this converter.
		objectToSerialize.setBrokenlinks(false);
		objectToSerialize.setCredate(facade.getCreationDate());
		objectToSerialize.setModdate(facade.getModificationDate());
		objectToSerialize.setIsdel(facade.isDeleted());
		objectToSerialize.setIsref(facade.isReference());
		
		// The lock is converted only when the facade reports a lock id.
		if (facade.getLockId() != null) {
			ISoapConverter converter = SoapConverterVersion1.getInstance();
			SLock sLock = (SLock) converter.convert(facade.getLock(), null, requestContainer);
			objectToSerialize.setLock(sLock);
		}

		IUser versionOwner = facade.getOwner();
		if (versionOwner != null) {
			// ownerMap lives in the request container. Each owner id is converted once per
			// request, and the same SUser is reused for every later asset with that owner.
			HashMap ownerMap = (HashMap) requestContainer.getProperty("ownerMap");
			if (ownerMap == null) {
				ownerMap = new HashMap();
				requestContainer.setProperty("ownerMap", ownerMap);
			}
			SUser owner = null;
			Integer ownerId = versionOwner.getId();
			owner = (SUser) ownerMap.get(ownerId);
			if (owner == null) {
				ISoapConverter converter = SoapConverterVersion1.getInstance();
				// minuser is in the filter list only around this one conversion, so later
				// conversions in the request see the list without it.
				requestContainer.addToFilterList("minuser");
				owner = (SUser) converter.convert(versionOwner, null, requestContainer);
				requestContainer.removeFromFilterList("minuser");
				ownerMap.put(ownerId, owner);
			}

			objectToSerialize.setOwner(owner);
		}
		
		objectToSerialize.setType(facade.getType());
		
		return objectToSerialize;
		
	}
}
