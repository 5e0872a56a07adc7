/*
 * Keeps the SSoapVariant2String class once it has been loaded. A failed lookup rethrows
 * ClassNotFoundException wrapped as the cause of a NoClassDefFoundError.
 */
package com.adobe.versioncue.soap.base.isobject;

// Lazily resolved serializer class references for ISSoapVariant2String.wrapper
class ISSoapVariant2StringClassRefs
{
  static Class sSoapVariant2StringClass;

  static Class class$(String className)
  {
    try {
      return Class.forName(className); } catch (ClassNotFoundException x) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
    }
  }
}
