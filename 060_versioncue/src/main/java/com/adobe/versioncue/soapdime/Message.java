package com.adobe.versioncue.soapdime;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.SOAPPart;
import org.apache.axis.attachments.Attachments;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.Messages;
import org.apache.axis.utils.XMLUtils;

/**
 * When there are no attachments, this Axis Message writes, types and sizes itself as bare SOAP.
 * Otherwise it defers to its attachments.
 */
public class Message extends org.apache.axis.Message {

    /**
     * Construct a Message from a SOAPEnvelope.
     * 
     * @param soapEnvelope
     *            a SOAPEnvelope to be wrapped by this Message.
     */
    public Message(SOAPEnvelope soapEnvelope) {
        super(soapEnvelope);
    }

    public void writeTo(OutputStream os) throws SOAPException, IOException {

        Attachments mAttachments = getAttachmentsImpl();
        // Without attachments, the SOAP part stream is copied to os in 64 KB chunks.
        if(mAttachments == null || mAttachments.getAttachmentCount() == 0) {
            try {
                SOAPPart mSOAPPart = (SOAPPart)getSOAPPart();
                InputStream in = new ByteArrayInputStream(mSOAPPart.getAsBytes());
                try {
                    byte[] buffer = new byte[65536];
                    int len;

                    while((len = in.read(buffer)) != -1) {

                        os.write(buffer, 0, len);
                    }
                } finally {
                    // The input is closed in finally, so it closes even when a write fails.
                    in.close();
                }
            } catch(IOException e) {
                // Read and write errors are logged here and rethrown to the caller.
                log.error(Messages.getMessage("javaIOException00"), e);
                throw e;
            }
        }
        else {
            try {
                mAttachments.writeContentToStream(os);
            } catch(Exception e) {
                // Any error while writing the attachments is likewise logged and rethrown.
                log.error(Messages.getMessage("exception00"), e);
                if(e instanceof IOException) {
                    throw (IOException)e;
                }
                if(e instanceof SOAPException) {
                    throw (SOAPException)e;
                }
                throw new SOAPException(e);
            }
        }

    } // writeTo

    /**
     * Get the MIME Content-Type to go into the transport's header.
     * 
     * @return the attachments' Content-Type if attachments are present,
     *         otherwise the SOAP Content-Type with its charset.
     */
    public String getContentType(SOAPConstants sc) throws AxisFault {
        MessageContext msgContext = getMessageContext();
        // Defaults to the MIME send type
        int sendType = 1;
        // Override with send type from Service gotten from MessageContext,
        // if available.
        if(msgContext != null && msgContext.getService() != null) {
            sendType = msgContext.getService().getSendType();
        }
        // 4 is the send type without attachments
        if(sendType != 4) {
            // Make sure SOAPParts have materialized
            SOAPPart mSOAPPart = (SOAPPart)getSOAPPart();
            if(mSOAPPart != null) {
                mSOAPPart.getAsBytes();
            }
        }

        String encoding = null;

        try {
            // character encoding set as a message property, if any
            encoding = (String)getProperty("javax.xml.soap.character-set-encoding");
        } catch(SOAPException e) {
            // Defined in the JAXM spec, but not the JAX-RPC spec, so may throw
            // the exception as well.
        }
        // With no encoding property, this falls back to the Axis default encoding in lower case.
        if(encoding == null) {
            encoding = XMLUtils.getEncoding().toLowerCase();
        }
        String ret = new StringBuffer().append(sc.getContentType()).append(
                "; charset=").append(encoding).toString();

        // SOAP 1.2 uses its own content type
        org.apache.axis.message.SOAPEnvelope envelope = this.getSOAPEnvelope();

        // In that case the result becomes, for example, "application/soap+xml; charset=utf-8", and
        // sc's content type is dropped.
        if(envelope != null
                && envelope.getSOAPConstants() == SOAPConstants.SOAP12_CONSTANTS) {
            ret = new StringBuffer().append("application/soap+xml; charset=")
                    .append(encoding).toString();
        }

        Attachments mAttachments = getAttachmentsImpl();
        // When attachments are present, their content type replaces everything built above,
        // including the charset.
        if(mAttachments == null || 0 == mAttachments.getAttachmentCount()) {
            return ret;
        } else {
            ret = mAttachments.getContentType();
        }

        return ret;
    }

    /**
     * @return length of the content of the message, including attachments if present.
     * @throws AxisFault
     */

    public long getContentLength() throws AxisFault {
        // The SOAP part length is used only when there are no attachments. Otherwise it is
        // replaced by the total length of the attachments.
        SOAPPart mSOAPPart = (SOAPPart)getSOAPPart();
        long ret = mSOAPPart.getContentLength();
        Attachments mAttachments = getAttachmentsImpl();
        if(mAttachments != null && 0 < mAttachments.getAttachmentCount()) {
            ret = mAttachments.getContentLength();
        }
        return ret;
    }

}
