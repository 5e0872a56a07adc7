package com.adobe.versioncue.core.responder;

import java.nio.ByteBuffer;

/**
 * The UDPResponder will call the registered implementations of IUDPMsgHandler for each incoming UDP message with the
 * given action. If more than one implementation handles a given action they will be called in reverse registration
 * order.
 * 
 * @see IUDPMessage
 */
public interface IUDPMsgHandler
{
    /**
     * Indicates which actions this implementation is processing.
     * 
     * @return list of action identifier the handler is interested in
     */
    String[] handledActions();

    /**
     * Handle a message. If msg's action matches a value in handledActions the handler will be called, otherwise not.
     * <p>
     * If the handler returns <code>false</code> the OUT buffer is cleared and the next matching handler is called. If
     * no handler writes a response nothing is sent back.
     * 
     * @param msg
     *            the UDPMessage to handle
     * @param out
     *            the buffer to use for the response
     * @return <code>true</code> if the message was processed, <code>false</code> if further processing is needed
     */
    boolean handleMsg(IUDPMessage msg, ByteBuffer out);
}
