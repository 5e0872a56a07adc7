package com.adobe.versioncue.soap.base.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISSoapVariant2Integer extends ISSoapVariant2 {

    
    // Maps the protocol version to its serializer class; there is none for 1.0
    public static IWSDLWrapper wrapper = new IWSDLWrapper(){
        // Only "2.0" yields a class, which is cached in ISSoapVariant2IntegerHelper. This field
        // hides ISSoapVariant2.wrapper, which maps to SSoapVariant2 instead. A null prefix throws
        // NullPointerException.
        public Class wrap(Class currentClass, String prefix){
            if(prefix.equals("1.0")){
                return null;
            }else if(prefix.equals("2.0")){
                return ISSoapVariant2IntegerHelper.version2SSoapVariant2IntegerClass == null ? (ISSoapVariant2IntegerHelper.version2SSoapVariant2IntegerClass = ISSoapVariant2IntegerHelper.classForName("com.adobe.versioncue.soap.base.version2.serialize.SSoapVariant2Integer")): ISSoapVariant2IntegerHelper.version2SSoapVariant2IntegerClass;
            } else{
                return null;
            }
        }
    };//end of variable declaration


    
    public int getValue();//end of method declaration

    
    public void setValue(int arg0);//end of method declaration

    
}
