/*
 * Reads two type-mapping descriptors once into the VersionTypeMappings of a shared SOAPService,
 * stamping each mapping with its descriptor's version and ignoring method entries. Each test
 * builds a response with response(), writes it to bytes, and parses them back with read() through
 * a fresh context from context() bound to the same service. One test sends a registered bean as
 * XML, and the other sends a Binary as a DIME attachment.
 */
package com.adobe.versioncue.soapdime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.soap.service.version2.serialize.SServerDetails2;
import com.adobe.versioncue.soap.service.version2.serialize.TypeMappingRegistration;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;
import com.adobe.versioncue.soapdime.xml.SoapDelegate;
import com.adobe.versioncue.soapdime.xml.SoapMethod;
import com.adobe.versioncue.soapdime.xml.SoapTypeMapping;
import com.adobe.versioncue.soapdime.xml.XMLSoapDimeInit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import javax.xml.namespace.QName;

import org.apache.axis.MessageContext;
import org.apache.axis.attachments.AttachmentsImpl;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.message.RPCElement;
import org.apache.axis.message.RPCParam;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.schema.SchemaVersion;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The type mappings of the packages' descriptors take part in Axis 1.4's (de)serialization of a
 * SOAP service, as the SOAP manager registers them.
 */
public class VersionTypeMappingsTest
{
    /**
     * Shared by both tests: its type mapping registry holds the descriptors' mappings once
     * registerDescriptors has run.
     */
    private static SOAPService service;

    /**
     * The settings path is resolved against the working directory, so it only points at the
     * plug-in when the tests run from the directory named in the comment.
     */
    @BeforeClass
    public static void registerDescriptors() throws Exception
    {
        // the engine's settings of the SOAP plug-in (the tests run in target/test-run)
        System.setProperty("axis.ServerConfigFile",
            new File("../../060_versioncue/bundles/com.adobe.versioncue.soapdime/server-config.wsdd").getAbsolutePath());
        service = new SOAPService();
        // the SOAP manager sends attachments as DIME
        service.setSendType(3);
        // The mappings are obtained for this service's own registry, so what is registered below
        // is what the service's messages serialize with.
        VersionTypeMappings mappings = VersionTypeMappings.getInstance(service.getTypeMappingRegistry());
        // The service package's descriptor is read first and the SOAP manager's own file second,
        // both as resources found next to their classes.
        register(mappings, TypeMappingRegistration.class.getResourceAsStream("DataTypeMapping.xml"));
        register(mappings, SoapDimeManager.class.getResourceAsStream(SoapDimeManager.CONFIGFILENAME));
    }

    /**
     * Parses one descriptor and registers each type mapping it declares.
     */
    private static void register(final VersionTypeMappings mappings, InputStream descriptor) throws Exception
    {
        XMLSoapDimeInit.parseXMLStream(descriptor, new SoapDelegate()
        {
            public void typeMapping(SoapTypeMapping typeMapping)
            {
                // The delegate reports the version of the descriptor being parsed, and each
                // mapping takes it so it is registered under that version.
                typeMapping.setVersion(getVersion());
                try
                {
                    mappings.register(typeMapping);
                }
                catch (BauhausException e)
                {
                    // typeMapping cannot throw the checked exception, so a failed registration
                    // ends the parse, and with it the class setup.
                    throw new IllegalStateException(e);
                }
            }

            // Method entries are skipped, since only the type mappings take part here.
            public void method(SoapMethod method)
            {
            }
        }, VersionTypeMappingsTest.class.getClassLoader());
    }

    /** A response of the SOAP manager, as it builds one, with the given return value. */
    private static Message response(MessageContext context, Object value)
    {
        // The envelope takes the context's SOAP constants, so its SOAP version matches the context
        // used for writing.
        SOAPEnvelope envelope = new SOAPEnvelope(context.getSOAPConstants());
        // One RPC element in the service 2.0 namespace whose single parameter, return, carries the
        // value.
        RPCElement body = new RPCElement("getResponse");
        body.setNamespaceURI("http://ns.adobe.com/workgroup/service/2.0/");
        body.addParam(new RPCParam(new QName("", "return"), value));
        envelope.addBodyElement(body);
        // Message here is a type of this package, not the org.apache.axis.Message used in read.
        Message out = new Message(envelope);
        out.setMessageContext(context);
        ((AttachmentsImpl) out.getAttachmentsImpl()).setSendType(3);
        // Marking the context as past the pivot puts it on the response path that the message is
        // written for.
        context.setResponseMessage(out);
        context.setPastPivot(true);
        return out;
    }

    private static MessageContext context() throws Exception
    {
        // A SoapDimeServer engine backs each context, and every call makes a new one, so reading
        // never shares state with writing.
        MessageContext context = new MessageContext(new SoapDimeServer());
        context.setService(service);
        context.setEncodingStyle(SchemaVersion.SCHEMA_2001.getXsdURI());
        return context;
    }

    /** Parses a message as the SOAP manager parses a request and returns its first value. */
    private static Object read(MessageContext context, byte[] message, String contentType) throws Exception
    {
        // false means the stream holds the whole message rather than the body alone, and the
        // content type decides whether it is parsed as plain XML or as DIME.
        org.apache.axis.Message in = new org.apache.axis.Message(new ByteArrayInputStream(message), false,
            contentType, null);
        in.setMessageContext(context);
        context.setRequestMessage(in);
        // The first parameter of the first body element is deserialized through the service's
        // mappings when its value is asked for.
        RPCElement body = (RPCElement) in.getSOAPEnvelope().getFirstBody();
        return ((RPCParam) body.getParams().get(0)).getObjectValue();
    }

    @Test
    public void registeredBeanGoesOutAndComesBackThroughTheServiceMappings() throws Exception
    {
        MessageContext context = context();
        SServerDetails2 details = new SServerDetails2();
        details.setServername("Asset server");
        details.setServerid("4f1c");
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        response(context, details).writeTo(xml);
        // the bean goes out under the type its descriptor names, its fields under the defaults
        assertTrue(xml.toString("UTF-8"), xml.toString("UTF-8").contains("xsi:type=\"ns1:serverdetails\""));
        assertTrue(xml.toString("UTF-8"), xml.toString("UTF-8").contains("<servername xsi:type=\"xsd:string\">"));

        // The written bytes are read back with a fresh context, so only the mappings carry the
        // type.
        SServerDetails2 read = (SServerDetails2) read(context(), xml.toByteArray(), "text/xml");
        assertEquals("Asset server", read.getServername());
        assertEquals("4f1c", read.getServerid());
    }

    @Test
    public void binaryGoesOutAsDimeAttachmentAndComesBack() throws Exception
    {
        MessageContext context = context();
        byte[] data = { 1, 2, 3, 4 };
        Message out = response(context, new Binary(data, "image/jpeg"));
        ByteArrayOutputStream dime = new ByteArrayOutputStream();
        out.writeTo(dime);
        // The content type comes from the message itself, and read needs it to parse the DIME
        // records.
        String contentType = out.getContentType(context.getSOAPConstants());
        assertEquals("application/dime", contentType);

        Binary read = (Binary) read(context(), dime.toByteArray(), contentType);
        ByteArrayOutputStream back = new ByteArrayOutputStream();
        InputStream in = read.getInputStream();
        // The stream is read a byte at a time until read returns -1, and the four bytes must come
        // back in order.
        for (int b = in.read(); b >= 0; b = in.read())
            back.write(b);
        assertArrayEquals(data, back.toByteArray());
    }
}
