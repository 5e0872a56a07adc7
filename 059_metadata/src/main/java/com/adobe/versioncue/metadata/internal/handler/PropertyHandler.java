/*
 * A property handler that accepts every reported property and keeps none of them.
 */
package com.adobe.versioncue.metadata.internal.handler;

import com.adobe.versioncue.metadata.IPropertyHandler;
import com.adobe.versioncue.metadata.IXMPProperty;
import com.adobe.versioncue.metadata.IXMPSchema;
import com.adobe.versioncue.metadata.internal.parser.ReportResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Dummy implementation of the property handler.
 */
public class PropertyHandler implements IPropertyHandler {
	private List container = new ArrayList();

	public PropertyHandler() {
	}

	/**
	 * Returns a new ReportResult for each property, where the other handlers in this package
	 * return null.
	 */
	public ReportResult reportProperty(String propertyPath, IXMPSchema schema,
			IXMPProperty property, int collIndex, String attrQName,
			String attrValue, String strValue) {
		// ok, do nothing
		return new ReportResult();
	}

	public ReportResult reportStartResProperty(String propertyPath,
			IXMPSchema schema, IXMPProperty property, int collIndex,
			String attrQName, String attrValue) {
		return null;
	}

	/**
	 * The list starts empty and nothing in this class adds to it. The list itself is returned
	 * rather than a copy, so callers share and can change it.
	 */
	public List getContainer() {
		return this.container;
	}

}
