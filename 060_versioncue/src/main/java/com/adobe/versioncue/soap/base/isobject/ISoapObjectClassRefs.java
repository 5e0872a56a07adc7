/*
 * Stores the SoapObject and SoapObject2 classes after their first load. A class that cannot be
 * found surfaces as NoClassDefFoundError, whose cause is the original exception.
 */
package com.adobe.versioncue.soap.base.isobject;

// Lazily resolved serializer class references for ISoapObject.wrapper
class ISoapObjectClassRefs
{
  static Class sSoapObjectClass;
  static Class sSoapObject2Class;

  static Class class$(String className)
  {
    try
    {
      return Class.forName(className); } catch (ClassNotFoundException x) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
    }
  }
}
