/*
 * Declares a serializable status for a file transfer execution that carries a SOAP id. It also
 * supplies a shared wrapper that maps a protocol version string to the concrete serialization
 * class for that version. Each class is loaded by name the first time it is asked for and is kept
 * in the static fields of ISFileTransferExecutionClasses, so later requests for the same version
 * reuse it.
 */
package com.adobe.versioncue.soap.imexport.isobject;

import com.adobe.versioncue.soap.base.isobject.ISSerializableStatus;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISFileTransferExecution extends ISSerializableStatus {
   IWSDLWrapper wrapper = new IWSDLWrapper() {
      public Class wrap(Class clazz, String version) {
         // The version must not be null, because equals is called on it directly.
         if (version.equals("1.0")) {
            if (ISFileTransferExecutionClasses.sFileTransferExecutionV1Class == null) {
               ISFileTransferExecutionClasses.sFileTransferExecutionV1Class = ISFileTransferExecutionClasses.loadClass("com.adobe.versioncue.soap.imexport.version1.serialize.SFileTransferExecution");
            }

            return ISFileTransferExecutionClasses.sFileTransferExecutionV1Class;
         } else if (version.equals("2.0")) {
            if (ISFileTransferExecutionClasses.sFileTransferExecutionV2Class == null) {
               ISFileTransferExecutionClasses.sFileTransferExecutionV2Class = ISFileTransferExecutionClasses.loadClass("com.adobe.versioncue.soap.imexport.version2.serialize.SFileTransferExecution2");
            }

            return ISFileTransferExecutionClasses.sFileTransferExecutionV2Class;
         } else {
            // Any version other than "1.0" or "2.0" gets no class.
            return null;
         }
      }
   };

   String getSoapId();

   void setSoapId(String soapId);
}
