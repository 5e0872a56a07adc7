package com.adobe.versioncue.soap.base.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

import java.util.Date;

public interface ISSoapVariant2Date extends ISSoapVariant2 {

	
    // Maps the protocol version to its serializer class; there is none for 1.0
    public static IWSDLWrapper wrapper = new IWSDLWrapper(){
        // Only "2.0" yields a class, which is cached in ISSoapVariant2DateHelper. This field hides
        // ISSoapVariant2.wrapper, which maps to SSoapVariant2 instead. A null prefix throws
        // NullPointerException.
        public Class wrap(Class currentClass, String prefix){
            if(prefix.equals("1.0")){
                return null;
            }else if(prefix.equals("2.0")){
                return ISSoapVariant2DateHelper.version2SSoapVariant2DateClass == null ? (ISSoapVariant2DateHelper.version2SSoapVariant2DateClass = ISSoapVariant2DateHelper.classForName("com.adobe.versioncue.soap.base.version2.serialize.SSoapVariant2Date")): ISSoapVariant2DateHelper.version2SSoapVariant2DateClass;
            } else{
                return null;
            }
        }
    };//end of variable declaration


    
    public Date getValue();//end of method declaration

    
    public void setValue(Date arg0);//end of method declaration

    
}
