package com.adobe.versioncue.soap.base.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

import java.util.List;

public interface ISResult extends ISSerializableStatus {

	
	
    /**
     * The values combine as bits: INCL_ALL_CHILD (3) equals INCL_CHILD_OK (2) | INCL_CHILD_FAILED
     * (1), and INCL_NONE_CHILD (0) has no bit set.
     */
    public static final byte INCL_NONE_CHILD = 0;//end of variable declaration

    
    public static final byte INCL_CHILD_OK = 2;//end of variable declaration

    
    public static final byte INCL_CHILD_FAILED = 1;//end of variable declaration

    
    public static final byte INCL_ALL_CHILD = 3;//end of variable declaration

        
    // Maps the protocol version to its serializer class
    public static IWSDLWrapper wrapper = new IWSDLWrapper(){
        // Prefixes other than "1.0" and "2.0" return null, and a null prefix throws
        // NullPointerException. Each class is cached in ISResultHelper after its first lookup.
        public Class wrap(Class currentClass, String prefix){
            if(prefix.equals("1.0")){
                return ISResultHelper.version1SResultClass == null ? (ISResultHelper.version1SResultClass = ISResultHelper.classForName("com.adobe.versioncue.soap.base.version1.serialize.SResult")) : ISResultHelper.version1SResultClass;
            }else if(prefix.equals("2.0")){
                return ISResultHelper.version2SResult2Class == null ? (ISResultHelper.version2SResult2Class = ISResultHelper.classForName("com.adobe.versioncue.soap.base.version2.serialize.SResult2")): ISResultHelper.version2SResult2Class;
            } else{
                return null;
            }
        }
    };//end of variable declaration


	
    public List getValue();//end of method declaration

    
    public void setValue(List arg0);//end of method declaration

    
}
