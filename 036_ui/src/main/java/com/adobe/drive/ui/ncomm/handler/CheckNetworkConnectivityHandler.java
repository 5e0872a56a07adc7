/*
 * Reports network connectivity as a "NetworkConnectivity" element whose "connected" attribute is
 * "true" or "false". The value comes from a native method backed by the JniNetwork library.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.ncomm.IExtensionInvocationHandler;

import java.io.ByteArrayOutputStream;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.helpers.AttributesImpl;

/**
 * Check network connectivity
 * 
 *
 */
public class CheckNetworkConnectivityHandler extends AbstractUIInvocationHandler implements IExtensionInvocationHandler {

    static{
        // Loaded when the class is initialised; if the library cannot be found, loading fails with
        // UnsatisfiedLinkError and the handler cannot be created.
        System.loadLibrary("JniNetwork");
    }
    
    public String handle(String extensionId, String request) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        TransformerHandler transformerHandler = getTransformerHandler(baos);
        transformerHandler.startDocument();

        // connectivity is queried through native code
        boolean networkConnected = isNetworkConnected();

        AttributesImpl attributes = new AttributesImpl();
        attributes.addAttribute("", "", "connected", null, Boolean.toString(networkConnected));
        transformerHandler.startElement("", "", "NetworkConnectivity", attributes);

        transformerHandler.endElement("", "", "NetworkConnectivity");
        transformerHandler.endDocument();
        return baos.toString("UTF-8");
    }

    /**
     * Implemented in the native library loaded in the static block.
     */
    private native boolean isNetworkConnected();
}
