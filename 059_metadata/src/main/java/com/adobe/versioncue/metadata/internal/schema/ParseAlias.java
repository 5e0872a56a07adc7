package com.adobe.versioncue.metadata.internal.schema;

/**
 * A parsed <code>alias</code> element. Aliases are read from the description and kept in the
 * parse container; the schema conversion does not use them.
 */
public class ParseAlias {
}
