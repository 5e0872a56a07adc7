package com.adobe.versioncue.soap.base.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISSoapVariant2Float extends ISSoapVariant2 {

    // Maps the protocol version to its serializer class; there is none for 1.0
    public static IWSDLWrapper wrapper = new IWSDLWrapper(){
        // Only "2.0" yields a class, which is cached in ISSoapVariant2FloatHelper. This field
        // hides ISSoapVariant2.wrapper, which maps to SSoapVariant2 instead. A null prefix throws
        // NullPointerException.
        public Class wrap(Class currentClass, String prefix){
            if(prefix.equals("1.0")){
                return null;
            }else if(prefix.equals("2.0")){
                return ISSoapVariant2FloatHelper.version2SSoapVariant2FloatClass == null ? (ISSoapVariant2FloatHelper.version2SSoapVariant2FloatClass = ISSoapVariant2FloatHelper.classForName("com.adobe.versioncue.soap.base.version2.serialize.SSoapVariant2Float")): ISSoapVariant2FloatHelper.version2SSoapVariant2FloatClass;
            } else{
                return null;
            }
        }
    };//end of variable declaration

    
    public float getValue();//end of method declaration

    
    public void setValue(float arg0);//end of method declaration

   
}
