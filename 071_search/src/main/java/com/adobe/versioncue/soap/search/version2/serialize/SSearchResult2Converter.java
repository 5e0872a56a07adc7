package com.adobe.versioncue.soap.search.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.asset.version2.serialize.SAsset2;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion2;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2Converter;
import com.adobe.versioncue.soap.search.component.ISearchResult;

public class SSearchResult2Converter extends SoapObject2Converter implements
		ISoapConverter {

	/**
	 * {@inheritDoc}
	 */
	public Object convert(Object toConv, IStatus status,
			IConverterRequestContainer requestContainer) throws BauhausException {
		return convert(toConv, new SSearchResult2(), status, requestContainer);
	}

	/**
	 * Converter convert bauhaus objects to SOAP objects.
	 * 
	 * @param toConv
	 *            Object to convert
	 * @param objectToSerialize
	 *            SOAP object to hold converted values
	 * @param status
	 * @param requestContainer
	 * @return SSearchResult2
	 * @throws BauhausException
	 */
	public Object convert(Object toConv, SSearchResult2 objectToSerialize,
			IStatus status, IConverterRequestContainer requestContainer)
			throws BauhausException {
		// toConv must be an ISearchResult. Anything else throws ClassCastException before any
		// field is set.
		ISearchResult searchResult = (ISearchResult) toConv;
		super.convert(toConv, objectToSerialize, status, requestContainer);
		// The asset goes through the shared version 2 converter with a null status. The result
		// must be an SAsset2, or the cast fails.
		ISoapConverter converter = SoapConverterVersion2.getInstance();

		// convert asset
		SAsset2 asset = (SAsset2) converter.convert(searchResult.getAsset(),
				null, requestContainer);
		// A null asset from the converter is stored as is.
		objectToSerialize.setAsset(asset);

		// search result object specific values
		objectToSerialize.setVersions(searchResult.getVersionNumbers());

		return objectToSerialize;
	}
}
