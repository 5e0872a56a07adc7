/*
 * Builds a search path from the segments that XMPPathScanner.scan passes in, one call per segment,
 * in path order. A namespace the SchemaContainer knows becomes "prefix:name"; any other segment is
 * copied raw. Output builds up in outBuff and is never cleared, so use a new instance for each
 * path.
 */
package com.adobe.versioncue.metadata.internal.parser;

import com.adobe.versioncue.metadata.IXMPProperty;
import com.adobe.versioncue.metadata.IXMPSchema;
import com.adobe.versioncue.metadata.internal.SchemaContainer;

/**
 * Rewrites XMP path segments qualified by namespace URIs into an XMP search
 * path using the schema prefixes known to the {@link SchemaContainer}.
 */
public class XMPPathNSResolver implements XMPPathScanner.ISegmentProcessor {

	final StringBuffer outBuff = new StringBuffer();
	/**
	 * Holds only the last segment's property; it is null when that segment's schema or property is
	 * unknown.
	 */
	IXMPProperty effectiveProperty = null;
	
	public XMPPathNSResolver() {
		super();
	}
	
	public String getXMPSearchPath() {
		return outBuff.toString();
	}
	
	
	public IXMPProperty getEffectiveProperty() {
		return this.effectiveProperty;
	}

	public void processPathSegment(String nameSpace, String propName,
			String rawSegment) throws Exception {
		IXMPSchema schema = (IXMPSchema) (SchemaContainer.getInstance()).getElementByNamespace(nameSpace);
		if (nameSpace.length() == 0 || propName.length() == 0) {
			throw new IllegalStateException("Illegal format");
		}
		// The '/' goes before every segment but the first, so "a" then "b" gives "a/b".
		if (outBuff.length() > 0) {
			this.outBuff.append('/');
		}
		if (schema != null) {
			this.outBuff.append(schema.getPrefix());
			this.outBuff.append(':');
			IXMPProperty prop = schema.getProperty(propName);
			if (prop != null) {
				this.outBuff.append(prop.getName());
				this.effectiveProperty = prop;
			} else {
				this.outBuff.append(propName);
				this.effectiveProperty = null;
			}
		} else {
			this.outBuff.append(rawSegment);
			this.effectiveProperty = null;
		}
		
	}

	
	
}
