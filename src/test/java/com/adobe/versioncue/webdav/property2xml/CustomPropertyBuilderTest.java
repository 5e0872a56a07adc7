/*
 * Builds the DOM element for a stored property into a fresh name-space-aware document, serializes
 * it with Xerces' XMLSerializer and parses the text again, so the checks see only what the written
 * XML declares.
 */
package com.adobe.versioncue.webdav.property2xml;

import static org.junit.Assert.assertEquals;

import com.adobe.versioncue.webdav.property.CustomProperty;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A dead property stored as XML goes out in a PROPFIND response with its elements and
 * attributes in the name spaces they were stored in.
 */
public class CustomPropertyBuilderTest {

    @Test
    public void storedPropertyKeepsItsNameSpaces() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().newDocument();
        NameSpaceAliasMap nsMap = new NameSpaceAliasMap();
        // The map aliases DAV: to D only; urn:x and urn:y have no alias here.
        nsMap.addNameSpaceAlias("DAV:", "D");
        CustomProperty property = new CustomProperty("urn:x", "color",
                "<x:color xmlns:x=\"urn:x\" xmlns:y=\"urn:y\" y:tone=\"warm\">red<y:note>dark</y:note></x:color>");

        doc.appendChild(new CustomPropertyBuilder().build(doc, property, nsMap, true, null));
        StringWriter out = new StringWriter();
        // false turns indenting off, so no whitespace text nodes are added inside color.
        new XMLSerializer(out, new OutputFormat(doc, "UTF-8", false)).serialize(doc);

        Element color = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(out.toString().getBytes("UTF-8"))).getDocumentElement();
        assertEquals("urn:x", color.getNamespaceURI());
        assertEquals("color", color.getLocalName());
        // The attribute is looked up by urn:y, so it must keep its prefix binding rather than
        // become a plain attribute.
        assertEquals("warm", color.getAttributeNS("urn:y", "tone"));
        assertEquals("dark", color.getElementsByTagNameNS("urn:y", "note").item(0).getTextContent());
        // getTextContent joins all descendant text, red from color and dark from note, with
        // nothing between them.
        assertEquals("reddark", color.getTextContent());
    }
}
