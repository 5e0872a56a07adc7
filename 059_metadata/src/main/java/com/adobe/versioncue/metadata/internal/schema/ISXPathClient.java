package com.adobe.versioncue.metadata.internal.schema;

/**
 * Receives the steps SXPathParser recognizes in a simple XPath, in path order, and the errors
 * it finds.
 */
public interface ISXPathClient {

	/** A plain step <code>prefix:property</code>. */
	void reportProperty(String prefix, String property);

	/** A step with an index, <code>property[position]</code>, or a function such as last(). */
	void reportPropertyIndex(String prefix, String property, int position, String function);

	/** A step selected by an attribute value, <code>property[@attr='value']</code>. */
	void reportPropertyAttrIndex(String prefix, String property, String attrPrefix, String attr, String value);

	/** A step selected by a child property value, <code>property[index='value']</code>. */
	void reportPropertyPropIndex(String prefix, String property, String indexPrefix, String indexProperty, String value);

	/** A final attribute step <code>@attr</code>. */
	void reportAttribute(String attrPrefix, String attr);

	void reportParsingError(int code, String msg);
}
