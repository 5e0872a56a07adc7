package com.adobe.versioncue.core.logging.log4j;

/**
 * MBean interface for the log4j log service.
 */
public interface LogServiceMBean extends com.adobe.versioncue.core.logging.LogServiceMBean
{
    /**
     * This method allows to remotely enable server output
     * on the remote host identified by the host name and port handed in.
     * It doesn't disable log output on the local server's console.
     * 
     * @param host Host name of the remote host
     * @param port Host port of the remote host
     */
    public void enableRemoteOutputFor (String host, int port);

}
