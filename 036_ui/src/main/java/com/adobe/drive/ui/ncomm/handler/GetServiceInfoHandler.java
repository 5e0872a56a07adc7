/*
 * Builds a small XML document from SAX events sent into a TransformerHandler that writes to an
 * in-memory buffer, then returns the buffer as a UTF-8 string. The root serviceInfo element holds
 * three text elements, locale, username and version, each opened, filled and closed in turn before
 * the root is closed.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.core.Core;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.helpers.AttributesImpl;

/**
 * Handler that returns an XML document with information about this instance of Drive: 
 * locale, username, version.
 * 
 */
public class GetServiceInfoHandler extends AbstractUIInvocationHandler implements
        IExtensionInvocationHandler
{
    private static final long serialVersionUID = 809716709117926610L;

    /**
     * {@inheritDoc}
     * 
     * @see IExtensionInvocationHandler#handle(String, String)
     * @throws Exception
     */
    public String handle(String extensionId, String request) throws Exception
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Everything the handler emits lands in baos, which is read only after the document is
        // ended.
        TransformerHandler transformerHandler = getTransformerHandler(baos);

        transformerHandler.startDocument();
 
        // The JVM default locale is read on every call, and its toString gives forms such as
        // "en_US".
        String localeStr = Locale.getDefault().toString();

        // Report the "en_NO" locale as "no_NO".
        if ("en_NO".equals(localeStr)) {
            localeStr = "no_NO";
        }
        
        // One empty attribute set is shared by every element, so none of them carries attributes.
        AttributesImpl attributes = new AttributesImpl();
        transformerHandler.startElement("", "", "serviceInfo", attributes);
        
        // locale
        transformerHandler.startElement("", "", "locale", attributes);
        transformerHandler.characters(localeStr.toCharArray(), 0, localeStr.length());
        transformerHandler.endElement("", "", "locale");
        
        // username
        transformerHandler.startElement("", "", "username", attributes);
        transformerHandler.characters(System.getProperty("user.name").toCharArray(), 0,
                System.getProperty("user.name").length());
        transformerHandler.endElement("", "", "username");
        
        // version
        transformerHandler.startElement("", "", "version", attributes);
        transformerHandler.characters(Core.getInstance().getVersion().toString().toCharArray(), 0,
                Core.getInstance().getVersion().toString().length());
        transformerHandler.endElement("", "", "version");
        
        transformerHandler.endElement("", "", "serviceInfo");

        // The document is ended before the buffer is read, so the returned string holds the
        // complete output.
        transformerHandler.endDocument();

        return baos.toString("UTF-8");
    }
}
