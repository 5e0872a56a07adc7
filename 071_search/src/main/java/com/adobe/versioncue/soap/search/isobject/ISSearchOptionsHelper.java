/*
 * Caches the class the ISSearchOptions wrapper resolves for version 2.0; failed lookups become
 * NoClassDefFoundError.
 */
package com.adobe.versioncue.soap.search.isobject;

class ISSearchOptionsHelper
{


	static Class sSearchOptions2Class;

static Class loadClass(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) { NoClassDefFoundError ncdfe = new NoClassDefFoundError(); ncdfe.initCause(e); throw ncdfe; } } 
}
