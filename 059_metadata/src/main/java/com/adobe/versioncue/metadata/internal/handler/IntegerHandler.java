/*
 * Parses and formats values of the "Integer" type as java.lang.Integer.
 */
package com.adobe.versioncue.metadata.internal.handler;

import com.adobe.versioncue.metadata.IValueHandler;
import com.adobe.versioncue.metadata.MetadataException;

public class IntegerHandler implements IValueHandler {

	public String getHandledType() {
		return "Integer";
	}

	public Object parseValue(String value) throws MetadataException {
		Object ret;
		try {
			// Parsing is decimal and strict: surrounding spaces, a decimal point or a value beyond
			// 2147483647 throw NumberFormatException, which is replaced by a MetadataException
			// that does not carry the rejected text.
			ret = new Integer(value);
		} catch (NumberFormatException e) {
			throw new MetadataException("Integer-Value cannot be converted!",
					null);
		}
		return ret;
	}

	public String createString(Object value) {

		return value.toString();
	}

}
