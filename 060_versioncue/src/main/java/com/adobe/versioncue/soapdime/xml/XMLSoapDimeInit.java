/*
 * Parses a soapinit XML stream with Commons Digester and feeds every method and typemapping
 * element to the given delegate. The delegate itself becomes the root object and takes the root
 * element's attributes, then receives each SoapMethod or SoapTypeMapping through its method or
 * typeMapping callback. A null stream is ignored without error.
 */
package com.adobe.versioncue.soapdime.xml;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.Status;

import java.io.InputStream;

import org.apache.commons.digester.Digester;

final public class XMLSoapDimeInit 
{
    /**
     * Private Constructor.
     */
    private XMLSoapDimeInit()
    {
    }
    
    public static void parseXMLStream(InputStream in, SoapDelegate del, ClassLoader classloader) throws BauhausException
    {
        assert del != null : "delegate != null";
        
        if (in != null)
        {
            Digester digester = new Digester();
            digester.setClassLoader(classloader);
            digester.setValidating(false);
            try
            {
                // DTD validation is off and external entities are disabled where the parser
                // supports it; if it does not, its defaults stay.
                digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
                digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (Exception ex)
            {
                // parser does not support these features; keep its defaults
            }
            // The factory returns the supplied delegate instead of creating an object, so the root
            // element's attributes, such as version, are set on it.
            digester.addFactoryCreate("soapinit", new SoapDigesterFactory(del));
            digester.addSetProperties("soapinit");
            
            digester.addObjectCreate("soapinit/methods/method", SoapMethod.class);
            digester.addSetProperties("soapinit/methods/method");
            // Runs when the method element ends, so all its attributes are already set before the
            // delegate's method is called.
            digester.addSetNext("soapinit/methods/method", "method",
                "com.adobe.versioncue.soapdime.xml.SoapMethod");

            digester.addObjectCreate("soapinit/typemappings/typemapping", SoapTypeMapping.class);
            digester.addSetProperties("soapinit/typemappings/typemapping");
            digester.addSetNext("soapinit/typemappings/typemapping", "typeMapping",
                "com.adobe.versioncue.soapdime.xml.SoapTypeMapping");

            ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();

            try
            {
                // Classes created during parsing resolve through the given loader; the previous
                // context loader is restored in finally, even on failure.
                Thread.currentThread().setContextClassLoader(classloader);
                digester.parse(in);
            }
            catch (Exception ex)
            {
                // Any parse or callback exception is wrapped in a BauhausException that keeps it
                // as the cause.
                throw new BauhausException(new Status("com.adobe.versioncue.soapdime", 
                    4, 4, ex.getMessage(), ex));
            }
            finally
            {
                Thread.currentThread().setContextClassLoader(currentClassLoader);
            }
        }
    }
}
