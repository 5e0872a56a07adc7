package com.adobe.versioncue.metadata.internal.schema;

/**
 * A parsed <code>schema</code> element.
 */
public class ParseSchema extends ParseElement {
}
