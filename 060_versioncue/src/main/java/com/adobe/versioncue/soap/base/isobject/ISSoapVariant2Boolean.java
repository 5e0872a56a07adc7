package com.adobe.versioncue.soap.base.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISSoapVariant2Boolean extends ISSoapVariant2 {

	
    public boolean getValue();//end of method declaration

    
    public void setValue(boolean arg0);//end of method declaration

    // Maps the protocol version to its serializer class; there is none for 1.0
    public static IWSDLWrapper wrapper = new IWSDLWrapper(){
        // Only "2.0" yields a class, which is cached in ISSoapVariant2BooleanHelper. This field
        // hides ISSoapVariant2.wrapper, which maps to SSoapVariant2 instead. A null prefix throws
        // NullPointerException.
        public Class wrap(Class currentClass, String prefix){
            if(prefix.equals("1.0")){
                return null;
            }else if(prefix.equals("2.0")){
                return ISSoapVariant2BooleanHelper.version2SSoapVariant2BooleanClass == null ? (ISSoapVariant2BooleanHelper.version2SSoapVariant2BooleanClass = ISSoapVariant2BooleanHelper.classForName("com.adobe.versioncue.soap.base.version2.serialize.SSoapVariant2Boolean")): ISSoapVariant2BooleanHelper.version2SSoapVariant2BooleanClass;
            } else{
                return null;
            }
        }
    };//end of variable declaration


}
