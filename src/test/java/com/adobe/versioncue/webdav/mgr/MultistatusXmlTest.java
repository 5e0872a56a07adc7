/*
 * Builds a multistatus with one response whose single propstat holds a display name, a collection
 * resource type, two lock entries and a custom property, lets Proppatch turn it into XML for the
 * default user agent, and parses that back name-space-aware to check local names and name space
 * URIs.
 */
package com.adobe.versioncue.webdav.mgr;

import static org.junit.Assert.assertEquals;

import com.adobe.versioncue.webapp.UserAgentFactory;
import com.adobe.versioncue.webdav.property.CustomProperty;
import com.adobe.versioncue.webdav.property.Multistatus;
import com.adobe.versioncue.webdav.property.PropertyCollection;
import com.adobe.versioncue.webdav.property.PropertyElement;
import com.adobe.versioncue.webdav.property.Propstat;
import com.adobe.versioncue.webdav.property.ResourceType;
import com.adobe.versioncue.webdav.property.ResponseProperty;
import com.adobe.versioncue.webdav.property.Supportedlock;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * A multistatus of property values goes out as the XML a WebDAV client reads: every element in
 * the name space it was declared in.
 */
public class MultistatusXmlTest {

    @Test
    public void propertiesOfAResponseAreWrittenInTheirNameSpaces() throws Exception {
        PropertyCollection props = new PropertyCollection();
        // The ampersand checks escaping: parsing gives back "a & b" only if the writer emitted it
        // as an entity.
        props.addProperty(new PropertyElement(PropertyElement.DISPLAYNAME, "a & b"));
        props.addProperty(new ResourceType(true));
        // Two scope and type pairs give two lockentry elements, and only one of the two scope
        // codes is expected to come out as shared.
        Supportedlock locks = new Supportedlock();
        locks.addLockscope((byte) 0);
        locks.addLocktype((byte) 0);
        locks.addLockscope((byte) 1);
        locks.addLocktype((byte) 0);
        props.addProperty(locks);
        // The stored XML carries its own urn:x declaration, which must reach the output for the
        // parser to find color in urn:x.
        props.addProperty(new CustomProperty("urn:x", "color", "<x:color xmlns:x=\"urn:x\">red</x:color>"));
        Propstat propstat = new Propstat();
        propstat.setPropertyCollection(props);
        propstat.setStatus("HTTP/1.1 200 OK");
        ResponseProperty response = new ResponseProperty();
        response.setHref("/webdav/p/a.txt");
        response.addPropstat(propstat);
        Multistatus multi = new Multistatus();
        multi.addToResponseList(response);

        byte[] xml = new Proppatch().buildXMLFromObject(multi, UserAgentFactory.getDefaultUserAgent());

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without name space awareness, getLocalName and getNamespaceURI would return null for the
        // parsed elements.
        factory.setNamespaceAware(true);
        Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
        assertEquals("multistatus", root.getLocalName());
        assertEquals("DAV:", root.getNamespaceURI());
        assertEquals("/webdav/p/a.txt", text(root, "DAV:", "href"));
        assertEquals("HTTP/1.1 200 OK", text(root, "DAV:", "status"));
        assertEquals("a & b", text(root, "DAV:", "displayname"));
        assertEquals(1, root.getElementsByTagNameNS("DAV:", "collection").getLength());
        assertEquals(2, root.getElementsByTagNameNS("DAV:", "lockentry").getLength());
        assertEquals(1, root.getElementsByTagNameNS("DAV:", "shared").getLength());
        assertEquals("red", text(root, "urn:x", "color"));
    }

    /**
     * Returns the text of the first element with this name space and local name anywhere below
     * root; item(0) is null when there is none, so a missing element fails with a
     * NullPointerException.
     */
    private static String text(Element root, String nameSpace, String name) {
        return root.getElementsByTagNameNS(nameSpace, name).item(0).getTextContent();
    }
}
