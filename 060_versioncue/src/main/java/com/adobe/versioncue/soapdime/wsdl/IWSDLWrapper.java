/*
 * Maps a class to another class for a given version string.
 */
package com.adobe.versioncue.soapdime.wsdl;

public interface IWSDLWrapper 
{
    public Class wrap(Class input, String version);
}
