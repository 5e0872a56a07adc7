/*
 * Loads one serializer class by name on first request and keeps it. A missing class surfaces as
 * NoClassDefFoundError, with the ClassNotFoundException as its cause.
 */
package com.adobe.versioncue.soap.base.isobject;

// Lazily resolved serializer class references for ISSoapVariant2Long.wrapper
class ISSoapVariant2LongClassRefs
{
  static Class sSoapVariant2LongClass;

  static Class class$(String className)
  {
    try {
      return Class.forName(className); } catch (ClassNotFoundException x) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
    }
  }
}
