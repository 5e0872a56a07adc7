package com.adobe.versioncue.internal.persistence.metadata;

public class MetadataFactoryMySql extends MetadataFactoryBase
{
	// Wraps the keywords in SQL LIKE wildcards.
	protected String decorateKeywords(String keywords) {
		// For example, "foo" becomes "%foo%", which matches the text anywhere in a LIKE pattern.
		return new StringBuffer().append("%").append(keywords).append("%").toString();
	}
}
