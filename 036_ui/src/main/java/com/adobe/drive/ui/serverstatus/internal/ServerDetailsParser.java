/*
 * Parses the server-details XML that a server returns into a single ServerInfo. The constructor
 * sets up one SAX factory with validation off and external entities turned off. parseXml then
 * builds a new parser and handler for each call. The handler copies the attributes of each
 * "server" element into its ServerInfo, and parseXml returns that object. Any SAX, configuration
 * or read failure is rethrown as a DriveException with PROVIDER_IO_ERROR.
 */
package com.adobe.drive.ui.serverstatus.internal;

import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.ui.serverstatus.ServerInfo;

import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ServerDetailsParser {

    /**
     * The factory is shared by all calls on this instance, but each parseXml call creates its own
     * SAXParser from it.
     */
    private SAXParserFactory saxParserFactory;

    public ServerDetailsParser() {
        saxParserFactory = SAXParserFactory.newInstance();
        saxParserFactory.setValidating(false);
        // If the factory rejects either feature, the exception is dropped and construction carries
        // on with the factory's default entity handling.
        try {
            saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            // feature not supported by this parser
        }
    }

    /**
     * A ServerInfo is returned even when the document has no "server" element; its fields are then
     * never set by the handler. A null xmlStr makes StringReader throw a NullPointerException,
     * which is not caught here and so is not wrapped.
     */
    public ServerInfo parseXml(String xmlStr) throws DriveException {
        ServerInfo serverDetails = null;
        try {
            ServerDetailsHandler serverDetailsHandler = new ServerDetailsHandler();
            
            SAXParser parser = saxParserFactory.newSAXParser();
            parser.parse(new InputSource(new StringReader(xmlStr)), serverDetailsHandler);

            serverDetails = serverDetailsHandler.getServerDetails();
        } catch (SAXException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        } catch (ParserConfigurationException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        } catch (IOException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }
        return serverDetails;
    }

    /**
     * Each instance fills exactly one ServerInfo, so parseXml creates a new handler per document
     * and results from separate parses do not mix.
     */
    static class ServerDetailsHandler extends DefaultHandler {
        private ServerInfo serverDetails;

        public ServerDetailsHandler() {
            serverDetails = new ServerInfo();
        }

        public ServerInfo getServerDetails() {
            return serverDetails;
        }

        @Override
        public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
            // External DTDs and entities are never fetched; they resolve to empty content.
            return new InputSource(new StringReader(""));
        }

        private static final String XML_ELEMENT_SERVER = "server";
        private static final String XML_ATTRIBUTE_GUID = "guid";
        private static final String XML_ATTRIBUTE_NAME = "name";
        private static final String XML_ATTRIBUTE_URL = "url";
        private static final String XML_ATTRIBUTE_VERSION = "version";

        @Override
        public void startElement(String namespaceURI, String localName, // localName
                                                                        // if
                                                                        // namespace
                                                                        // aware
                String qName, // qName if NOT namespace aware
                Attributes attributes) {
            // The match is on qName and is case-sensitive. If there are several "server" elements,
            // each one overwrites the same ServerInfo, so the last one wins. An absent attribute
            // makes getValue return null, and that null is passed to the setter.
            if (XML_ELEMENT_SERVER.equals(qName)) {
                serverDetails.setGuid(attributes.getValue(XML_ATTRIBUTE_GUID));
                serverDetails.setName(attributes.getValue(XML_ATTRIBUTE_NAME));
                serverDetails.setVersion(attributes.getValue(XML_ATTRIBUTE_VERSION));
                String urlStr = attributes.getValue(XML_ATTRIBUTE_URL);
                URI uri = null;
                // An unparsable url, such as one containing a space, leaves uri null. setURI(null)
                // then clears any URI set by an earlier server element.
                try {
                    if (urlStr != null) {
                        uri = new URI(urlStr);
                    }
                } catch (URISyntaxException e) {
                }
                serverDetails.setURI(uri);
            }
        }
    }
}
