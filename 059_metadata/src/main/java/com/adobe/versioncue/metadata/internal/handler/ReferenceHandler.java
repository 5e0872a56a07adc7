/*
 * Collects a ParserLink for each reported property whose type name is exactly "URL" or "URI", and
 * offers the collected links as parser results. The link text joins the schema prefix and the
 * property name with a colon; for example, prefix "dc" and name "source" give "dc:source". Links
 * accumulate in report order across calls, and getParserLinks returns them as they stand at that
 * moment.
 */
package com.adobe.versioncue.metadata.internal.handler;

import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.metadata.IPropertyHandler;
import com.adobe.versioncue.metadata.IXMPProperty;
import com.adobe.versioncue.metadata.IXMPSchema;
import com.adobe.versioncue.metadata.internal.parser.ReportResult;
import com.adobe.versioncue.refparser.IParserLink;
import com.adobe.versioncue.refparser.IParserResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Property handler that collects URL and URI properties as parser links.
 */
public class ReferenceHandler implements IPropertyHandler, IParserResults {
	private List result = new ArrayList();

	public ReferenceHandler() {
		super();
	}

	public ReportResult reportProperty(String path, IXMPSchema schema, IXMPProperty property, int collIndex, String attrQName, String attrValue, String strValue) {
		// Check if we found a URI
		String typeName = property.getType().getName();
		// Only the property's own type name is checked, not its inherited base types, so a type
		// derived from URI is not collected.
		if (typeName.equals("URL") || typeName.equals("URI")) {
			String info = new StringBuffer().append(schema.getPrefix()).append(":").append(property.getName()).toString();
			// The two-argument constructor gives the link type 2 and empty raw data; strValue is
			// turned into a URI by URI.newInstance.
			IParserLink link = new ParserLink(strValue, info);
			this.result.add(link);
		}

		return null;
	}

	public ReportResult reportStartResProperty(String path, IXMPSchema schema, IXMPProperty property, int collIndex, String attrQName, String attrValue) {
		// nothing to do
		return null;
	}

	public IParserLink[] getParserLinks() {
		return (IParserLink[]) this.result.toArray(new IParserLink[result.size()]);
	}

	/**
	 * A new status is built on each call, and it is the same whether or not any links were found.
	 */
	public IStatus getStatus() {
		return new Status("com.adobe.versioncue.metadata");
	}

	public boolean isReadOnly() {
		return false;
	}
}
