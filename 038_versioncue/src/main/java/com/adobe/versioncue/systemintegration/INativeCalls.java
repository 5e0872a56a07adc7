package com.adobe.versioncue.systemintegration;

/**
 * Native platform calls.
 */
public interface INativeCalls 
{
    public final static int REGISTRATION_USER_NAME = 0;
    public final static int REGISTRATION_ORG_NAME = 1;
    public final static int REGISTRATION_SERIAL = 2;
    
    /**
     * The parameters are positional and unnamed, so their order must match the native
     * implementation exactly.
     */
    public String[] getRegistrationInfo(
        int scheme, int action, 
        int a2, int a3, 
        String a4, String a5, 
        int a6, int a7, 
        String a8);
    
    public long getFreeDiskSpace(String dir);

    /**
     * Returns the total size of the given directory and everything below it.
     * 
     * @param dir directory to start with
     * @return long usage
     */
    public long getFileSizeRecursive(String dir);
}
