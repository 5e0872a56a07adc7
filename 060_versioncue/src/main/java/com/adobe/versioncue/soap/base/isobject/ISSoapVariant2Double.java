package com.adobe.versioncue.soap.base.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISSoapVariant2Double extends ISSoapVariant2 {

	
    // Maps the protocol version to its serializer class; there is none for 1.0
    public static IWSDLWrapper wrapper = new IWSDLWrapper(){
        // Only "2.0" yields a class, which is cached in ISSoapVariant2DoubleHelper. This field
        // hides ISSoapVariant2.wrapper, which maps to SSoapVariant2 instead. A null prefix throws
        // NullPointerException.
        public Class wrap(Class currentClass, String prefix){
            if(prefix.equals("1.0")){
                return null;
            }else if(prefix.equals("2.0")){
                return ISSoapVariant2DoubleHelper.version2SSoapVariant2DoubleClass == null ? (ISSoapVariant2DoubleHelper.version2SSoapVariant2DoubleClass = ISSoapVariant2DoubleHelper.classForName("com.adobe.versioncue.soap.base.version2.serialize.SSoapVariant2Double")): ISSoapVariant2DoubleHelper.version2SSoapVariant2DoubleClass;
            } else{
                return null;
            }
        }
    };//end of variable declaration


    
    public double getValue();//end of method declaration

    
    public void setValue(double arg0);//end of method declaration

    
}
