/*
 * Adds a URI property to the serializable status type and supplies its own version-to-serializer
 * mapping, which hides the inherited wrapper field of the same name.
 */
package com.adobe.versioncue.soap.base.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISNullPayload extends ISSerializableStatus {

	
    // Maps the protocol version to its serializer class
    public static IWSDLWrapper wrapper = new IWSDLWrapper(){
        // The first matching call resolves the class through the helper and caches it in a static
        // field. For example, the first "2.0" call loads it and later "2.0" calls return the
        // cached class. currentClass is ignored, and a null prefix throws NullPointerException.
        public Class wrap(Class currentClass, String prefix){
            if(prefix.equals("1.0")){
                return ISNullPayloadHelper.version1SNullPayloadClass == null ? (ISNullPayloadHelper.version1SNullPayloadClass = ISNullPayloadHelper.classForName("com.adobe.versioncue.soap.base.version1.serialize.SNullPayload")) : ISNullPayloadHelper.version1SNullPayloadClass;
            }else if(prefix.equals("2.0")){
                return ISNullPayloadHelper.version2SNullPayload2Class == null ? (ISNullPayloadHelper.version2SNullPayload2Class = ISNullPayloadHelper.classForName("com.adobe.versioncue.soap.base.version2.serialize.SNullPayload2")): ISNullPayloadHelper.version2SNullPayload2Class;
            } else{
                // Any prefix other than "1.0" or "2.0" yields null.
                return null;
            }
        }
    };//end of variable declaration


    
    public String getUri();//end of method declaration

    
    public void setUri(String arg0);//end of method declaration

    
}
