/*
 * Static string helpers: blank-string tests, extracting the prefix before a colon in a qualified
 * name, and joining two path segments with one slash between them.
 */
package com.adobe.versioncue.metadata.internal;

/**
 * <code>Helper</code> is a wrapper class for all helper functions used by
 * the parser.
 */
final public class Helper {
	private Helper() { }

	static public boolean isEmpty(String str)
	{
		if (str == null || str.trim().length() == 0)
			return true;
		return false;
	}

	static public boolean notEmpty(String str)
	{
		return !isEmpty(str);
	}

	static public String getNSPrefix(String qname)
	{
		int ind = qname.indexOf(':');
		// A colon at index 0 also gives null, so ":x" has no prefix.
		if (ind > 0)
			return qname.substring(0,ind);
		else
			return null;
	}
	
	static public String concatXPath(String path1, String path2) {
		if (path2.startsWith("/")) {
			path2 = path2.substring(1);
		}
		
		// Example: "a" and "/b" give "a/b", while "" and "b" give "b".
		if (path1.length() == 0 || path1.endsWith("/")) {
			return path1 + path2;
		} else {
			return path1 + '/' + path2;
		}
	}
}
