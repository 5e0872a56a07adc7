/*
 * Adds a status property to the base SOAP object type and maps a protocol version string to the
 * class that serializes it. ISNullPayload and ISResult declare their own wrapper fields, which
 * hide this one.
 */
package com.adobe.versioncue.soap.base.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISSerializableStatus extends ISoapObject {

	
    // Maps the protocol version to its serializer class
    public static IWSDLWrapper wrapper = new IWSDLWrapper(){
        // Each version's class is looked up once through the helper and kept in a static field, so
        // later calls with the same prefix skip the lookup. A lookup failure surfaces as
        // NoClassDefFoundError, which needs no throws clause here.
        public Class wrap(Class currentClass , String prefix){
            if(prefix.equals("1.0")){
                return ISSerializableStatusHelper.version1SSerializableStatusClass == null ? (ISSerializableStatusHelper.version1SSerializableStatusClass = ISSerializableStatusHelper.classForName("com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatus")) : ISSerializableStatusHelper.version1SSerializableStatusClass;
            }else if(prefix.equals("2.0")){
                return ISSerializableStatusHelper.version2SSerializableStatus2Class == null ? (ISSerializableStatusHelper.version2SSerializableStatus2Class = ISSerializableStatusHelper.classForName("com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2")): ISSerializableStatusHelper.version2SSerializableStatus2Class;
            } else{
                // Unknown prefixes return null instead of failing.
                return null;
            }
        }
    };//end of variable declaration


    
    public ISStatus getStatus();//end of method declaration

    
    public void setStatus(ISStatus arg0);//end of method declaration

    
}
