/*
 * Holds one typemapping element: the Java type name, the serializer and deserializer factory
 * names, and the SOAP qualified name split into namespace and local part. Digester sets the fields
 * by attribute name, and the register and unregister delegates read them through the ITypeMapping
 * getters.
 */
package com.adobe.versioncue.soapdime.xml;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.soapdime.ITypeMapping;

import javax.xml.namespace.QName;

public class SoapTypeMapping implements ITypeMapping
{
    private String soapnamespace;

    private String javatype;

    private String soaplocalpart;

    private String serializerfactory;

    private String deserializerfactory;
    
    private String version;

    public void setSerializerfactory(String ser)
    {
        this.serializerfactory = ser;
    }

    public void setDeserializerfactory(String dser)
    {
        this.deserializerfactory = dser;
    }
    
    public void setJavatype(String javatype)
    {
        this.javatype = javatype;
    }

    public void setSoaplocalpart(String soaplocalpart)
    {
        this.soaplocalpart = soaplocalpart;
    }

    public void setSoapnamespace(String soapnamespace)
    {
        this.soapnamespace = soapnamespace;
    }

    public String getJavaTypeName() throws BauhausException
    {
        return javatype;
    }

    public String getSerializerFactoryName() throws BauhausException
    {
        return serializerfactory;
    }

    public String getDeserializerFactoryName() throws BauhausException
    {
        return deserializerfactory;
    }

    public QName getQName()
    {
        // A new QName on each call; a null namespace becomes the empty namespace URI, while a null
        // local part makes the QName constructor throw IllegalArgumentException.
        return new QName(soapnamespace, soaplocalpart);
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        // The first non-null version is kept, so an element's own version attribute is not
        // replaced by the delegate's.
        if (this.version == null)
        {
            this.version = version;
        }
    }

    public String toString()
    {        
         return "[JavaType = " + this.javatype + ", SoapNameSpace = " + 
             this.soapnamespace + ", SoaplocalPart = " + this.soaplocalpart +
             ", SerializerFactory = " + this.serializerfactory + 
             ", DeserializerFactory = " + this.deserializerfactory + "]";
    }

}
