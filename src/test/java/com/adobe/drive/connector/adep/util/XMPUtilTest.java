/*
 * Feeds a hand-built XMP packet through XMPUtil.convertToVersionProperties and checks the
 * resulting map. Each key is P followed by the qualified property name or, for a struct field, its
 * slash-separated path.
 */
package com.adobe.drive.connector.adep.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.drive.model.property.XMP;

import java.util.Map;

import org.junit.Test;

/**
 * An asset's XMP packet becomes its version properties: simple values, arrays joined with ";",
 * struct fields by path, qualifiers left out.
 */
public class XMPUtilTest {

    private static final String P = "com.adobe.versioncue.xmp://";

    @Test
    public void packetBecomesVersionProperties() {
        // The packet covers each shape of value: an attribute-form property (Rating), an element
        // with an escaped ampersand (Label), a Bag, a language Alt and a struct given with
        // parseType Resource.
        Map<String, Object> props = XMPUtil.convertToVersionProperties(new XMP(
                "<x:xmpmeta xmlns:x='adobe:ns:meta/'><rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#'>"
                + "<rdf:Description rdf:about='' xmlns:xmp='http://ns.adobe.com/xap/1.0/' xmp:Rating='3'>"
                + "<xmp:Label>Red &amp; hot</xmp:Label></rdf:Description>"
                + "<rdf:Description rdf:about='' xmlns:dc='http://purl.org/dc/elements/1.1/'"
                + " xmlns:xmpMM='http://ns.adobe.com/xap/1.0/mm/' xmlns:stEvt='http://ns.adobe.com/xap/1.0/sType/ResourceEvent#'>"
                + "<dc:subject><rdf:Bag><rdf:li>a</rdf:li><rdf:li>b</rdf:li></rdf:Bag></dc:subject>"
                + "<dc:title><rdf:Alt><rdf:li xml:lang='x-default'>Title</rdf:li></rdf:Alt></dc:title>"
                + "<xmpMM:DerivedFrom rdf:parseType='Resource'><stEvt:action>saved</stEvt:action></xmpMM:DerivedFrom>"
                + "</rdf:Description></rdf:RDF></x:xmpmeta>"));

        assertEquals("3", props.get(P + "xmp:Rating"));
        assertEquals("Red & hot", props.get(P + "xmp:Label"));
        // The Bag items a and b are joined with ";".
        assertEquals("a;b", props.get(P + "dc:subject"));
        // The Alt yields its single item's text; its xml:lang qualifier adds no key of its own, as
        // the total of 5 below confirms.
        assertEquals("Title", props.get(P + "dc:title"));
        assertEquals("saved", props.get(P + "xmpMM:DerivedFrom/stEvt:action"));
        assertEquals(5, props.size());
    }

    @Test
    public void brokenPacketGivesNoProperties() {
        // An unterminated packet must give an empty map rather than an exception.
        assertTrue(XMPUtil.convertToVersionProperties(new XMP("<x:xmpmeta>")).isEmpty());
    }
}
