/*
 * Converts between the strings "true" or "false" and Boolean objects for values of the "Boolean"
 * type.
 */
package com.adobe.versioncue.metadata.internal.handler;

import com.adobe.versioncue.metadata.IValueHandler;
import com.adobe.versioncue.metadata.MetadataException;

public class BooleanHandler implements IValueHandler {

	public String getHandledType() {
		return "Boolean";
	}

	public Object parseValue(String value) throws MetadataException {
		// Matching ignores case, so "TRUE" and "False" both parse; any other text, such as "yes"
		// or "1", raises a MetadataException.
		if (value.equalsIgnoreCase("true")) {
			return Boolean.TRUE;
		}
		if (value.equalsIgnoreCase("false")) {
			return Boolean.FALSE;
		}
		throw new MetadataException("Boolean-Value '" + value
				+ "' cannot be converted!", null);
	}

	public String createString(Object value) {

		return value.toString();
	}

}
