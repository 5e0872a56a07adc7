/*
 * Returns all localized UI message strings as an XML "messages" document, one "message" element
 * with key and value per entry. handle turns the request's locale string into a Locale, loads the
 * raw messages for it, cuts the common package prefix from each key, and serializes the map.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.core.l10n.MessageFacade;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class GetMessagesHandler extends AbstractUIInvocationHandler implements IExtensionInvocationHandler
{
    private static final long serialVersionUID = -5745758230434231068L;
    
    private static final String TAG_MESSAGES = "messages";
    private static final String TAG_MESSAGE = "message";
    private static final String ATTR_KEY = "key";
    private static final String ATTR_VALUE = "value";
    private static final String NS_URI = "";
    private static final String LOCAL_NAME = "";

    /* (non-Javadoc)
     * @see com.adobe.csi.ncomm.IExtensionInvocationHandler#handle(java.lang.String, java.lang.String)
     */
    public String handle(String extensionId, String request) throws Exception
    {
        Map<String, String> params = deserializeRequest(request);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Locale locale = getLocale(params.get("locale"));
        Map<String, String> messages = getMessages(locale);
        writeResponse(baos, messages);
        return baos.toString("UTF-8");
    }
    
    private Map<String, String> getMessages(Locale locale)
    {
        // Loads the messages bundle through this class's own class loader.
        MessageFacade facade = new MessageFacade(null, GetMessagesHandler.class.getClassLoader(),
                "com.adobe.drive.ui.messages.messages", null);
        String base = "com.adobe.drive.ui";
        Map<String, String> tempResult = facade.getAllRawMessages(locale);
        Map<String, String> result = new HashMap<String, String>(tempResult.size());
        for (Map.Entry<String, String> entry : tempResult.entrySet())
        {
            // Removes "com.adobe.drive.ui." (18 characters plus the dot), e.g.
            // "com.adobe.drive.ui.title" becomes "title". A key shorter than 19 characters throws
            // StringIndexOutOfBoundsException.
            String key = entry.getKey().substring("com.adobe.drive.ui".length() + 1);
            result.put(key, entry.getValue());
        }
        return result;
    }

    
    /**
     * Wraps SAX and transformer configuration failures into IOException, keeping only their
     * messages.
     */
    private void writeResponse(OutputStream os, Map<String, String> messages) throws Exception
    {
        try
        {
            TransformerHandler transformerHandler = getTransformerHandler(os);

            transformerHandler.startDocument();
            AttributesImpl atts = new AttributesImpl();
            transformerHandler.startElement(NS_URI, LOCAL_NAME, TAG_MESSAGES, atts);
            // Entries come from a HashMap, so the order of the elements is not fixed.
            for (Map.Entry<String, String> message : messages.entrySet())
            {
                writeMessage(transformerHandler, message.getKey(), message.getValue());
            }
            transformerHandler.endElement(NS_URI, LOCAL_NAME, TAG_MESSAGES);
            transformerHandler.endDocument();
        }
        catch (SAXException e)
        {
            throw new java.io.IOException(e.getMessage());
        }
        catch (TransformerConfigurationException e)
        {
            throw new java.io.IOException(e.getMessage());
        }
    }
    
    private void writeMessage(TransformerHandler hd, String key, String value) throws SAXException
    {
        AttributesImpl attributes = new AttributesImpl();
        attributes.addAttribute(NS_URI, LOCAL_NAME, ATTR_KEY, "CDATA", key);
        attributes.addAttribute(NS_URI, LOCAL_NAME, ATTR_VALUE, "CDATA", value);
        
        hd.startElement(NS_URI, LOCAL_NAME, TAG_MESSAGE, attributes);
        
        hd.endElement(NS_URI, LOCAL_NAME, TAG_MESSAGE);
    }
    
    /**
     * Parses only the first entry of a comma-separated list, splitting the language from the
     * region at '-' (or '_' when there is no '-'). For example, "fr-CA,en" gives fr_CA and "de"
     * gives de. In "fr,en-US" the dash lies after the comma, so the result is just fr. A null
     * string gives English.
     */
    private Locale getLocale(String locale)
    {
        Locale result = Locale.ENGLISH;
        if (locale != null)
        {
            int pos = locale.indexOf(',');
            if (pos == -1)
            {
                pos = locale.length();
            }
            int dash = locale.indexOf('-');
            if (dash == -1)
            {
                dash = locale.indexOf('_');
            }
            
            if ((dash > -1) && (dash < pos))
            {
                result = new Locale(locale.substring(0, dash), locale.substring((dash + 1), pos));
            }
            else
            {
                result = new Locale(locale.substring(0, pos));
            }
        }

        String language = result.getLanguage();
        // The languages "iw" and "ar" fall back to English.
        if(language.equalsIgnoreCase("iw") || language.equalsIgnoreCase("ar"))
        {
            result = Locale.ENGLISH;
        }

        return result;
    }
}
