/*
 * Describes a URI encoding as an encoding name plus an escaping flag, and maps a SOAP interface
 * version to its serializer class. Only version "2.0" maps to a class; SetUriEncodingCall turns
 * these values into a URIEncoding.
 */
package com.adobe.versioncue.soap.golive.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

/**
 * IGLEncoding mirrors the GLEncoding SOAP type
 * 
 * @isobject
 */
public interface IGLEncoding
{
    boolean getEscaping();
    void setEscaping(boolean escaping);
    String getEncoding();
    void setEncoding(String encoding);
    
    IWSDLWrapper wrapper = new IWSDLWrapper()
    {
        public Class wrap(Class isInterface, String string)
        {
            // Version "1.0" has no serializer for this type, and neither does any unrecognised
            // version.
            if (string.equals("1.0"))
            {
                return null;
            }
            if (string.equals("2.0"))
            {
                // Loads the serializer class by name on first use and caches it in
                // IGLEncodingClassLoader, so later wraps skip Class.forName.
                return IGLEncodingClassLoader.glEncodingClass == null ? (IGLEncodingClassLoader
                        .glEncodingClass = IGLEncodingClassLoader
                        .classForName("com.adobe.versioncue.soap.golive.version2.serialize.GLEncoding"))
                        : IGLEncodingClassLoader.glEncodingClass;
            }
            return null;
        }
    };
}
