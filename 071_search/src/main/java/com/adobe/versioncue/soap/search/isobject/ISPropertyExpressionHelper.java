/*
 * Caches the class the ISPropertyExpression wrapper resolves for version 2.0; loading failures
 * become NoClassDefFoundError.
 */
package com.adobe.versioncue.soap.search.isobject;

class ISPropertyExpressionHelper
{


	static Class sPropertyExpression2Class;

static Class loadClass(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) { NoClassDefFoundError ncdfe = new NoClassDefFoundError(); ncdfe.initCause(e); throw ncdfe; } } 
}
