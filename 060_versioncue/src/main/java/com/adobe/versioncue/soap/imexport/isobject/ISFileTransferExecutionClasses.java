/*
 * Keeps the per-version class cache for the wrapper and loads classes by name, turning
 * ClassNotFoundException into a NoClassDefFoundError.
 */
package com.adobe.versioncue.soap.imexport.isobject;

class ISFileTransferExecutionClasses {
   static Class sFileTransferExecutionV1Class = null;
   static Class sFileTransferExecutionV2Class = null;

   static Class loadClass(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
      }
   }
}
