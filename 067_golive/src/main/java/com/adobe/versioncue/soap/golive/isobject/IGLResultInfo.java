/*
 * A result record with an error text, an integer error code and an untyped data object, plus a
 * wrapper that maps interface versions to serializer classes. Unlike IGLEncoding, only version
 * "1.0" maps to a class here. GoLiveManagerBase.getVersionNumber fills one with code 0 and the
 * component version as data.
 */
package com.adobe.versioncue.soap.golive.isobject;

import com.adobe.versioncue.soap.base.isobject.ISoapObject;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface IGLResultInfo extends ISoapObject
{
    String getErrtxt();
    void setErrtxt(String errtxt);
    int getErrcode();
    void setErrcode(int errcode);
    /**
     * The data is untyped, so a caller has to know which type each operation stores here.
     */
    Object getDatobj();
    void setDatobj( Object datobj );
    
    
    IWSDLWrapper wrapper = new IWSDLWrapper()
    {
        public Class wrap(Class isInterface, String string)
        {
            if (string.equals("1.0"))
            {
                // The class is looked up by name on the first "1.0" request and then reused from
                // IGLResultInfoClassLoader.
                return IGLResultInfoClassLoader.glResultInfoClass == null ? (IGLResultInfoClassLoader.glResultInfoClass = IGLResultInfoClassLoader
                        .classForName("com.adobe.versioncue.soap.golive.version1.serialize.GLResultInfo"))
                        : IGLResultInfoClassLoader.glResultInfoClass;
            }
            if (string.equals("2.0"))
            {
                return null;
            }
            return null;
        }
    };

}
