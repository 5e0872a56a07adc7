package com.adobe.versioncue.soap.base.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

/**
 * Subinterfaces declare their own wrapper, which hides this one when accessed through them.
 */
public interface ISSoapVariant2 extends ISoapObject {

	
    // Maps the protocol version to its serializer class; there is none for 1.0
    public static IWSDLWrapper wrapper = new IWSDLWrapper(){
        // Returns null for "1.0" and for unknown prefixes, so only protocol 2.0 has a class. A
        // null prefix throws NullPointerException.
        public Class wrap(Class currentClass, String prefix){
            if(prefix.equals("1.0")){
                return null;
            }else if(prefix.equals("2.0")){
                return ISSoapVariant2Helper.version2SSoapVariant2Class == null ? (ISSoapVariant2Helper.version2SSoapVariant2Class = ISSoapVariant2Helper.classForName("com.adobe.versioncue.soap.base.version2.serialize.SSoapVariant2")): ISSoapVariant2Helper.version2SSoapVariant2Class;
            } else{
                return null;
            }
        }
    };//end of variable declaration


}
