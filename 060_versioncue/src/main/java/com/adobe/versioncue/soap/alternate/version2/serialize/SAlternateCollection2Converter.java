package com.adobe.versioncue.soap.alternate.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.version2.serialize.SAsset2;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion2;
import com.adobe.versioncue.soap.collection.version2.serialize.SModifiableCollection2Converter;

import java.util.Set;

/**
 * SAlternateCollection2 converter for version 2.0.
 */
public class SAlternateCollection2Converter extends SModifiableCollection2Converter implements
		ISoapConverter {

	/**
	 * Creates a SAlternateCollection2 object.
	 */
	public Object convert(Object toConv, IStatus status, 
		IConverterRequestContainer requestcontainer) throws BauhausException {

		//Since SAlternateCollectionn has a SAsset array and SCollection does not, 
		//we cannot pass it to the super here to do all the work
		return convert(toConv, new SAlternateCollection2(), status, requestcontainer);
	}


	/**
	 * Converts to the specified SModifiableCollection2 object. This operation is 
	 * required when there is a subclass chain for the specific version.
	 * 
	 * @param toConv AlternateCollection model object
	 * @param objectToSerialize specific soap object
	 * @param status status object for the requested operation
	 * @param requestcontainer converter request container object
	 * @return specified soap object of the SAlternateCollection2
	 */
	public Object convert(Object toConv, SAlternateCollection2 objectToSerialize, 
		IStatus status, IConverterRequestContainer requestcontainer) 
		throws BauhausException {

		// Throws ClassCastException if toConv is not an IAlternateCollection.
		final IAlternateCollection theModelObject = (IAlternateCollection) toConv;

		//super is called first to fill in the inherited fields
		super.convert(toConv, objectToSerialize, status, requestcontainer);

		ISoapConverter theConverter = SoapConverterVersion2.getInstance();
		//convert assets - null is given for the 2nd parameter so that
		//the core soap converter creates the soap object itself
		final Object[] o = (Object[]) theConverter.convert(theModelObject.assets(), null,
			requestcontainer);
		// The converter returns a plain Object[], which cannot be cast to SAsset2[]. The elements
		// are copied into a typed array instead, and arraycopy throws ArrayStoreException if any
		// element is not an SAsset2.
		final SAsset2[] assets = new SAsset2[o.length];
		System.arraycopy(o, 0, assets, 0, o.length);
		objectToSerialize.setAssets(assets);

		//save current filter
		final Set currentFilter = requestcontainer.getFilterList();
		// The filter is cleared so the default asset is converted in full, whatever filter the
		// caller set, and restored afterwards. If the default asset conversion throws, the filter
		// is not restored.
		requestcontainer.clearFilterList();

		//convert default assets
		final ISAsset sAssetDefault = (ISAsset) theConverter.convert(theModelObject.getDefaultAsset(), 
			null, requestcontainer);
		objectToSerialize.setDefaultAsset(sAssetDefault);

		//restore filter
		requestcontainer.addToFilterList(currentFilter);
		
		return objectToSerialize;
	}

}
