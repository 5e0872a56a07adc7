package com.adobe.versioncue.soap.search.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2Converter;

public class SSearchOptions2Converter extends SoapObject2Converter implements
		ISoapConverter {

	/**
	 * {@inheritDoc}
	 */
	public Object convert(Object toConv, IStatus status,
			IConverterRequestContainer requestContainer) throws BauhausException {
		// Each call fills a fresh SSearchOptions2.
		return convert(toConv, new SSearchOptions2(), status, requestContainer);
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
	 * @return SSearchOptions2
	 * @throws BauhausException
	 */
	public Object convert(Object toConv, SSearchOptions2 objectToSerialize,
			IStatus status, IConverterRequestContainer requestContainer)
			throws BauhausException {
		// Only base fields are copied; includeversions, includedeleted and async stay false here.
		super.convert(toConv, objectToSerialize, status, requestContainer);
		return objectToSerialize;
	}
}
