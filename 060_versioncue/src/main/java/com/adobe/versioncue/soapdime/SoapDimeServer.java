package com.adobe.versioncue.soapdime;

import org.apache.axis.MessageContext;
import org.apache.axis.server.AxisServer;

/**
 * Currently a thin wrapper of Axis' AxisServer class - acting as a gateway to
 * access protected methods on AxisServer.
 */ 
public class SoapDimeServer extends AxisServer {
    /**
     * sets the current message context property on the AxisServer
     * 
     * @param mc
     */
    public void setMessageContext(MessageContext mc) {
        // Exposes the protected setCurrentMessageContext of AxisServer to callers outside its
        // subclasses.
        setCurrentMessageContext(mc);
    }

}
