package com.adobe.versioncue.soapdime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.soap.service.version2.serialize.SServerDetails2;
import com.adobe.versioncue.soap.service.version2.serialize.TypeMappingRegistration;
import com.adobe.versioncue.soapdime.xml.SoapDelegate;
import com.adobe.versioncue.soapdime.xml.SoapMethod;
import com.adobe.versioncue.soapdime.xml.SoapTypeMapping;
import com.adobe.versioncue.soapdime.xml.XMLSoapDimeInit;

import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.xml.namespace.QName;

import org.apache.axis.MessageContext;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.message.RPCElement;
import org.apache.axis.message.RPCParam;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.schema.SchemaVersion;
import org.junit.Test;

/**
 * The type mappings of a package's descriptor take part in Axis 1.4's (de)serialization of a SOAP
 * service, as the SOAP manager registers them.
 */
public class VersionTypeMappingsTest
{
    @Test
    public void registeredBeanGoesOutAndComesBackThroughTheServiceMappings() throws Exception
    {
        // the engine's settings of the SOAP plug-in (the tests run in target/test-run)
        System.setProperty("axis.ServerConfigFile",
            new File("../../060_versioncue/bundles/com.adobe.versioncue.soapdime/server-config.wsdd").getAbsolutePath());
        SOAPService service = new SOAPService();
        final VersionTypeMappings mappings = VersionTypeMappings.getInstance(service.getTypeMappingRegistry());
        XMLSoapDimeInit.parseXMLStream(TypeMappingRegistration.class.getResourceAsStream("DataTypeMapping.xml"),
            new SoapDelegate()
            {
                public void typeMapping(SoapTypeMapping typeMapping)
                {
                    typeMapping.setVersion(getVersion());
                    try
                    {
                        mappings.register(typeMapping);
                    }
                    catch (BauhausException e)
                    {
                        throw new IllegalStateException(e);
                    }
                }

                public void method(SoapMethod method)
                {
                }
            }, getClass().getClassLoader());
        MessageContext context = new MessageContext(new SoapDimeServer());
        context.setService(service);
        context.setEncodingStyle(SchemaVersion.SCHEMA_2001.getXsdURI());

        SServerDetails2 details = new SServerDetails2();
        details.setServername("Asset server");
        details.setServerid("4f1c");
        SOAPEnvelope envelope = new SOAPEnvelope(context.getSOAPConstants());
        RPCElement body = new RPCElement("getServerDetailsResponse");
        body.setNamespaceURI("http://ns.adobe.com/workgroup/service/2.0/");
        body.addParam(new RPCParam(new QName("", "return"), details));
        envelope.addBodyElement(body);
        Message out = new Message(envelope);
        out.setMessageContext(context);
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        out.writeTo(xml);
        // the bean goes out under the type its descriptor names, its fields under the defaults
        assertTrue(xml.toString("UTF-8"), xml.toString("UTF-8").contains("xsi:type=\"ns1:serverdetails\""));
        assertTrue(xml.toString("UTF-8"), xml.toString("UTF-8").contains("<servername xsi:type=\"xsd:string\">"));

        org.apache.axis.Message in = new org.apache.axis.Message(xml.toString("UTF-8"));
        in.setMessageContext(context);
        RPCElement back = (RPCElement) in.getSOAPEnvelope().getFirstBody();
        SServerDetails2 read = (SServerDetails2) ((RPCParam) back.getParams().get(0)).getObjectValue();
        assertEquals("Asset server", read.getServername());
        assertEquals("4f1c", read.getServerid());
    }
}
