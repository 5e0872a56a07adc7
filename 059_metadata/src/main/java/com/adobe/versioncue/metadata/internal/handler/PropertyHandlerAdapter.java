package com.adobe.versioncue.metadata.internal.handler;

import com.adobe.versioncue.metadata.IPropertyHandler;
import com.adobe.versioncue.metadata.IXMPProperty;
import com.adobe.versioncue.metadata.IXMPSchema;
import com.adobe.versioncue.metadata.internal.parser.ReportResult;

/**
 * Lets a plain IPropertyHandler be used where an IExtPropertyHandler is expected. Only
 * reportProperty reaches the adaptee; start and end events are dropped.
 */
public class PropertyHandlerAdapter implements IExtPropertyHandler {
	private IPropertyHandler adaptee;

	/**
	 * The adaptee is not checked, so null fails at the first reportProperty call.
	 */
	public PropertyHandlerAdapter(IPropertyHandler adaptee) {
		this.adaptee = adaptee;
	}

	public ReportResult reportStartResProperty(String path, IXMPSchema schema, IXMPProperty property, int collIndex, String attrQName, String attrValue) {
		// nothing to do, the adaptee is a plain IPropertyHandler
		return null;
	}

	public ReportResult reportEndResProperty(String path, IXMPSchema schema, IXMPProperty property, int collIndex, String attrQName, String attrValue) {
		// nothing to do, the adaptee is a plain IPropertyHandler
		return null;
	}

	public ReportResult reportStartCollProperty(String path, IXMPSchema schema, IXMPProperty property) {
		// nothing to do, the adaptee is a plain IPropertyHandler
		return null;
	}

	public ReportResult reportEndCollProperty(String path, IXMPSchema schema, IXMPProperty property) {
		// nothing to do, the adaptee is a plain IPropertyHandler
		return null;
	}

	/**
	 * Forwards the reported property to the adaptee.
	 */
	public ReportResult reportProperty(String path, IXMPSchema schema, IXMPProperty property, int collIndex, String attrQName, String attrValue, String strValue) {
		// The adaptee's ReportResult is returned unchanged.
		return adaptee.reportProperty(path, schema, property, collIndex, attrQName, attrValue, strValue);
	}

}
