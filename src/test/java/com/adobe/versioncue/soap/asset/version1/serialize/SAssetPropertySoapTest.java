/*
 * Registers an asset property's serializer and deserializer factories with a SoapDimeTypeMapping,
 * then sends a property out through the SAX serializer the mapping yields. The property is written
 * as XML wrapped in a body element, and that string is parsed back with a namespace-aware SAX
 * parser into an Axis DeserializationContext. The context's root handler passes the child element
 * to the mapping's deserializer, and the object it builds is compared with the original field by
 * field.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import static org.junit.Assert.assertEquals;

import com.adobe.versioncue.soapdime.SoapDimeTypeMapping;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.namespace.QName;
import javax.xml.parsers.SAXParserFactory;

import org.apache.axis.Constants;
import org.apache.axis.MessageContext;
import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.SerializerFactory;
import org.apache.axis.message.SOAPHandler;
import org.apache.axis.server.AxisServer;
import org.junit.Test;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;

/**
 * An asset property goes out through the factories a type mapping registers by name, and comes
 * back field by field.
 */
public class SAssetPropertySoapTest {

    @Test
    public void propertyRoundTripsThroughItsRegisteredFactories() throws Exception {
        // The serializer is later looked up by the class and the deserializer by this QName, so
        // both keys must match what register receives.
        QName type = new QName("urn:vc", "SAssetProperty");
        SoapDimeTypeMapping mapping = new SoapDimeTypeMapping();
        // The factories are given by class name, together with the class loader passed with them.
        mapping.register(SAssetProperty.class.getName(), type,
                SAssetPropertySerialization.SAssetPropertySerializerFactory.class.getName(),
                SAssetPropertySerialization.SAssetPropertyDeserializerFactory.class.getName(),
                getClass().getClassLoader());
        SAssetProperty property = new SAssetProperty();
        property.setId("p1");
        property.setName("color");
        // The ampersand must be escaped in the written XML for the parse to succeed, so equal
        // values afterwards show it was escaped and then unescaped.
        property.setValue("red & blue");

        StringWriter xml = new StringWriter();
        // AXIS_SAX selects the SAX mechanism, the only kind this test drives.
        Serializer serializer = (Serializer) ((SerializerFactory) mapping.getSerializer(SAssetProperty.class))
                .getSerializerAs(Constants.AXIS_SAX);
        SerializationContext out = new SerializationContext(xml);
        out.setPretty(false);
        out.startElement(new QName("", "body"), null); // the deserializer below reads the body's child
        serializer.serialize(new QName("", "property"), null, property, out);
        out.endElement();

        final Deserializer deserializer = (Deserializer) ((DeserializerFactory) mapping.getDeserializer(type))
                .getDeserializerAs(Constants.AXIS_SAX);
        // This handler hands every child it is asked about to the one deserializer, without
        // checking the element's name or type.
        SOAPHandler root = new SOAPHandler() {
            public SOAPHandler onStartChild(String ns, String name, String prefix, Attributes attrs,
                    DeserializationContext context) {
                return (SOAPHandler) deserializer;
            }
        };
        // The context itself is the SAX content handler that the parser feeds, and it starts from
        // the root handler.
        DeserializationContext in = new DeserializationContext(new MessageContext(new AxisServer()), root);
        SAXParserFactory parsers = SAXParserFactory.newInstance();
        parsers.setNamespaceAware(true);
        parsers.newSAXParser().parse(new InputSource(new StringReader(xml.toString())), in);

        // getValue gives the object the deserializer built while the parser ran.
        SAssetProperty back = (SAssetProperty) deserializer.getValue();
        assertEquals("p1", back.getId());
        assertEquals("color", back.getName());
        assertEquals("red & blue", back.getValue());
    }
}
