package com.adobe.versioncue.systemintegration;

/**
 * Exposes global settings.
 * 
 * Supported keys:
 * 
 * {@value #SERVER_PORT_SETTING}:
 *      Used to communicate the server's port number.
 */
public interface IVCGlobalSettings 
{
    /**
     * The port number is an integer but is passed to set as a string.
     */
    public final static String SERVER_PORT_SETTING = "ServerPort";               // int
    
    public boolean set(String key, String value);
}
