package com.adobe.versioncue.soap.search.version2.serialize;

import com.adobe.versioncue.controller.search.ISearchProperty;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2Converter;

public class SPropertyExpression2Converter extends SoapObject2Converter
		implements ISoapConverter {

	/**
	 * {@inheritDoc}
	 */
	public Object convert(Object toConv, IStatus status,
			IConverterRequestContainer requestContainer) throws BauhausException {
		// Each call fills a fresh SPropertyExpression2, so callers never share the returned
		// object.
		return convert(toConv, new SPropertyExpression2(), status,
				requestContainer);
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
	 * @return SPropertyExpression2
	 * @throws BauhausException
	 */
	public Object convert(Object toConv,
			SPropertyExpression2 objectToSerialize, IStatus status,
			IConverterRequestContainer requestContainer)
			throws BauhausException {
		// A searchable property is answered by its name; value, comparator and categories are
		// left at their defaults.
		super.convert(toConv, objectToSerialize, status, requestContainer);
		if (toConv instanceof ISearchProperty)
			objectToSerialize.setProperty(((ISearchProperty) toConv).getName());
		return objectToSerialize;
	}
}
