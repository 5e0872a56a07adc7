/*
 * Caches the SStatus and SStatus2 classes for ISStatus2.wrapper, one field per version. A missing
 * class is rethrown as NoClassDefFoundError carrying the original cause.
 */
package com.adobe.versioncue.soap.base.isobject;

// Lazily resolved serializer class references for ISStatus2.wrapper
class ISStatus2ClassRefs
{
  static Class sStatusClass;
  static Class sStatus2Class;

  static Class class$(String className)
  {
    try {
      return Class.forName(className); } catch (ClassNotFoundException x) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
    }
  }
}
