/*
 * Caches the SSoapVariant2Unknown class after the first Class.forName call. If the class is
 * absent, the checked exception becomes a NoClassDefFoundError that keeps it as its cause.
 */
package com.adobe.versioncue.soap.base.isobject;

// Lazily resolved serializer class references for ISSoapVariant2Unknown.wrapper
class ISSoapVariant2UnknownClassRefs
{
  static Class sSoapVariant2UnknownClass;

  static Class class$(String className)
  {
   try {
      return Class.forName(className); } catch (ClassNotFoundException x) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
    }
  }
}
