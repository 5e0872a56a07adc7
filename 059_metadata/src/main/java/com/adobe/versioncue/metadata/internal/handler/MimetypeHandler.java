/*
 * Keeps the format string from the first dc:format or xmp:Format property reported.
 */
package com.adobe.versioncue.metadata.internal.handler;

import com.adobe.versioncue.metadata.IPropertyHandler;
import com.adobe.versioncue.metadata.IXMPProperty;
import com.adobe.versioncue.metadata.IXMPSchema;
import com.adobe.versioncue.metadata.internal.parser.ReportResult;

public class MimetypeHandler implements IPropertyHandler {
	private String mimetype = null;

	public String getMimetype() {
		return mimetype;
	}

	public ReportResult reportProperty(String path, IXMPSchema schema, IXMPProperty property, int collIndex, String attrQName, String attrValue, String strValue) {
		// The null check keeps only the first matching value; later ones are ignored unless that
		// first value was itself null.
		if ((this.mimetype == null) && (("dc:format".equals(property.getQName())) || ("xmp:Format".equals(property.getQName())))) {
			mimetype = strValue;
		}

		return null;
	}
}
