/*
 * Values of the "Text" type are returned unchanged when parsed and written back with toString.
 */
package com.adobe.versioncue.metadata.internal.handler;

import com.adobe.versioncue.metadata.IValueHandler;

public class TextHandler implements IValueHandler {

	public String getHandledType() {
		return "Text";
	}

	public Object parseValue(String value) {

		return value;
	}

	public String createString(Object value) {

		return value.toString();
	}

}
