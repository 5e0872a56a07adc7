/*
 * Adds start and end notifications to the plain property callback, so a handler can follow nested
 * resources and collections while metadata is reported.
 */
package com.adobe.versioncue.metadata.internal.handler;

import com.adobe.versioncue.metadata.IPropertyHandler;
import com.adobe.versioncue.metadata.IXMPProperty;
import com.adobe.versioncue.metadata.IXMPSchema;
import com.adobe.versioncue.metadata.internal.parser.ReportResult;

public interface IExtPropertyHandler extends IPropertyHandler {

	/**
	 * Handlers such as ManifestHandler open state on a start call and close it on the matching end
	 * call, so the two must be paired.
	 */
	ReportResult reportStartResProperty(String path, IXMPSchema schema, IXMPProperty property, int collIndex, String attrQName, String attrValue);

	ReportResult reportEndResProperty(String path, IXMPSchema schema, IXMPProperty property, int collIndex, String attrQName, String attrValue);

	/**
	 * Collection start and end carry no index or attribute, because they bracket the whole
	 * collection rather than one member.
	 */
	ReportResult reportStartCollProperty(String path, IXMPSchema schema, IXMPProperty property);

	ReportResult reportEndCollProperty(String path, IXMPSchema schema, IXMPProperty property);

}
