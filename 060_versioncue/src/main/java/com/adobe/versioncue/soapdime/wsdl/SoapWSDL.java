/*
 * Builds a WSDL document as text and returns it as UTF-8 bytes. getWSDL keeps only the calls whose
 * SOAP namespace equals serviceName and whose version equals version. For each one it fills three
 * separate buffers: a request and a response message, a port type operation, and an rpc/encoded
 * binding operation. part turns each parameter or return type into a QName and records each new
 * namespace in the shared prefixes map. Because the prefixes are known only after the loop, the
 * root element and its xmlns declarations are written last, just before the buffers are joined.
 */
package com.adobe.versioncue.soapdime.wsdl;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.soapdime.functioncall.IFunctionCall;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.DefaultTypeMappingImpl;
import org.apache.axis.encoding.TypeMapping;

/**
 * Writes the WSDL 1.1 document (rpc/encoded) of one SOAP service: the calls registered under the
 * service's namespace and version, with their parameter and return types as the type mapping names
 * them. An S-object interface is named through the serializer class its IWSDLWrapper gives.
 */
public class SoapWSDL implements ISoapWSDL
{
    private static final String SOAP_ENCODING = "http://schemas.xmlsoap.org/soap/encoding/";

    private static final QName ANY_TYPE = new QName("http://www.w3.org/2001/XMLSchema", "anyType");

    public ByteArrayOutputStream getWSDL(IProcessContext context, String serviceName, String version,
        IFunctionCall[] fcs, TypeMapping typeMap) throws BauhausException
    {
        // Maps namespace URI to prefix; part fills it during the loop, and the root element's
        // xmlns attributes are read from it afterwards.
        Map prefixes = new HashMap();
        StringBuffer messages = new StringBuffer();
        StringBuffer operations = new StringBuffer();
        StringBuffer bindings = new StringBuffer();
        for (int i = 0; i < fcs.length; i++)
        {
            IFunctionCall fc = fcs[i];
            // Calls of another namespace or version are left out; fc's namespace and the version
            // argument must not be null.
            if (!fc.getSoapNameSpace().equals(serviceName) || !version.equals(fc.getVersion()))
                continue;
            String name = fc.getSoapMethodName();
            Class[] types = fc.getSoapMethodParameter();
            String[] names = fc.getSoapMethodParameterNames();
            messages.append("<wsdl:message name=\"" + name + "Request\">");
            // Names and types are read at the same index, so names must be at least as long as
            // types.
            for (int j = 0; j < types.length; j++)
                messages.append(part(names[j], types[j], version, typeMap, prefixes));
            messages.append("</wsdl:message><wsdl:message name=\"" + name + "Response\">");
            // A void method gets a Response message with no part.
            Class returnType = fc.getMethod().getReturnType();
            if (returnType != void.class)
                messages.append(part("return", returnType, version, typeMap, prefixes));
            messages.append("</wsdl:message>");
            operations.append("<wsdl:operation name=\"" + name + "\"><wsdl:input message=\"tns:" + name
                + "Request\"/><wsdl:output message=\"tns:" + name + "Response\"/></wsdl:operation>");
            // Input and output share the same encoded body; soapAction is serviceName#name, e.g.
            // namespace svc and method list give svc#list.
            String body = "<soap:body use=\"encoded\" namespace=\"" + serviceName + "\" encodingStyle=\""
                + SOAP_ENCODING + "\"/>";
            bindings.append("<wsdl:operation name=\"" + name + "\"><soap:operation soapAction=\"" + serviceName
                + "#" + name + "\"/><wsdl:input>" + body + "</wsdl:input><wsdl:output>" + body
                + "</wsdl:output></wsdl:operation>");
        }
        StringBuffer wsdl = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?><wsdl:definitions"
            + " xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\""
            + " xmlns:tns=\"" + serviceName + "\" targetNamespace=\"" + serviceName + "\"");
        // Each namespace used by any part becomes one xmlns declaration, in HashMap order.
        for (Iterator it = prefixes.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            wsdl.append(" xmlns:" + entry.getValue() + "=\"" + entry.getKey() + "\"");
        }
        wsdl.append(">").append(messages).append("<wsdl:portType name=\"SoapPort\">").append(operations)
            .append("</wsdl:portType><wsdl:binding name=\"SoapBinding\" type=\"tns:SoapPort\">")
            .append("<soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>")
            .append(bindings).append("</wsdl:binding></wsdl:definitions>");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try
        {
            bos.write(wsdl.toString().getBytes("UTF-8"));
        }
        catch (java.io.IOException ioe)
        {
            throw new BauhausException(new Status("com.adobe.versioncue.soapdime", 4, 4, ioe.getMessage(), ioe));
        }
        return bos;
    }

    /** One message part, typed by the mapping, else by the wrapped class, else by Axis, else as any type. */
    private static String part(String name, Class type, String version, TypeMapping typeMap, Map prefixes)
    {
        QName qName = typeMap.getTypeQName(type);
        if (qName == null)
        {
            try
            {
                // A type may expose a public static field named wrapper, whose IWSDLWrapper maps
                // it to a class the type map knows; a missing field, a wrong type or a failing
                // wrap ends in the catch with qName still null.
                IWSDLWrapper wrapper = (IWSDLWrapper) type.getField("wrapper").get(null);
                qName = typeMap.getTypeQName(wrapper.wrap(type, version));
            }
            catch (Exception e)
            {
                // no wrapper: the type is named below
            }
        }
        // the version's mapping has no delegate: the built-in types and arrays come from Axis
        if (qName == null)
            qName = DefaultTypeMappingImpl.getSingletonDelegate().getTypeQName(type);
        if (qName == null)
            qName = ANY_TYPE;
        String prefix = (String) prefixes.get(qName.getNamespaceURI());
        if (prefix == null)
        {
            // Prefixes follow first use: the first new namespace gets ns1 and the second gets ns2,
            // because the map grows by one per new URI.
            prefix = "ns" + (prefixes.size() + 1);
            prefixes.put(qName.getNamespaceURI(), prefix);
        }
        // E.g. a return typed string in the first namespace seen gives <wsdl:part name="return"
        // type="ns1:string"/>.
        return "<wsdl:part name=\"" + name + "\" type=\"" + prefix + ":" + qName.getLocalPart() + "\"/>";
    }
}
