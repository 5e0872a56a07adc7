package com.adobe.versioncue.metadata.internal.schema;

/**
 * Shared by the simple XPath tokenizer, token and parser. Their token codes are written as
 * literals: 0 error, 1 name, 2 number, 3 literal, 4 function, 5 '/', 6 ':', 9 '=', 10 '[',
 * 11 ']', 12 '@', 13 end of path.
 */
public interface SXPathConstants {
}
