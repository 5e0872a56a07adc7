/*
 * Caches the class the ISSearchResult2 wrapper resolves for version 2.0; failed name lookups
 * become NoClassDefFoundError.
 */
package com.adobe.versioncue.soap.search.isobject.version2;

class ISSearchResult2Helper
{


	static Class sSearchResult2Class;

static Class loadClass(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) { NoClassDefFoundError ncdfe = new NoClassDefFoundError(); ncdfe.initCause(e); throw ncdfe; } } 
}
