/*
 * Creates a SynchronSoapJobHandler on the first getInstance call and returns that same object on
 * later calls.
 */
package com.adobe.versioncue.soapdime.job;

public final class DefaultJobHandlerFactory
{
    private static AbstractSoapJobHandler instance = null;
    
    /**
     * Private Constructor.
     */
    private DefaultJobHandlerFactory()
    {
        super();
    }


    public static AbstractSoapJobHandler getInstance()
    {
        if (instance == null)
        {
            instance = new SynchronSoapJobHandler();
        }
        return instance;
    }
}
