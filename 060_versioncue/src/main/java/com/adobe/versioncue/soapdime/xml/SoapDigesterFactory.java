package com.adobe.versioncue.soapdime.xml;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.ObjectCreationFactory;
import org.xml.sax.Attributes;

/**
 * Supplies an existing delegate instead of creating a new object, so every parsed method and
 * typemapping reaches that delegate.
 */
public class SoapDigesterFactory implements ObjectCreationFactory
{
    private SoapDelegate delegate;
    private Digester digester;

    public SoapDigesterFactory(SoapDelegate del)
    {
        delegate = del;
    }
    
    public Object createObject(Attributes attr) throws Exception
    {
        // Hand out the given delegate so it ends up on top of the digester's stack.
        return delegate;
    }

    public Digester getDigester()
    {
        return digester;
    }

    public void setDigester(Digester digester)
    {
        this.digester = digester;
    }
}
