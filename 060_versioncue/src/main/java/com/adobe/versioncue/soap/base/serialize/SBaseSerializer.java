/*
 * Abstract base for Axis serializers that write an object as one element. serialize opens the
 * element with possibly adjusted attributes, lets the subclass write the child elements through
 * serializeObjects, then closes the element. Subclasses call serializeObject once per field; it
 * resolves the field value's XML type and hands the value to the context. A static map shared by
 * all instances and threads caches the XML types of classes that map to primitive schema types,
 * and every access to it is synchronized. Schema output is delegated to an Axis BeanSerializer.
 */
package com.adobe.versioncue.soap.base.serialize;

import com.adobe.versioncue.soap.base.component.Component;
import com.adobe.versioncue.soapdime.SoapDimeTypeMapping;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanSerializer;
import org.apache.axis.wsdl.fromJava.Types;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

public abstract class SBaseSerializer implements Serializer, Serializable {

    private Class javaType;

    private QName xmlType;

    private TypeDesc typeDesc;

    /**
     * Create a new instance of this <code>Serializer</code>
     */
    public SBaseSerializer(Class javaType, QName xmlType) {
        this.javaType = javaType;
        this.xmlType = xmlType;
        // The type description is looked up once per serializer; getAttribute uses it to decide
        // whether the incoming attributes must be turned into an AttributesImpl.
        typeDesc = TypeDesc.getTypeDescForClass(javaType);
    }

    public void serialize(QName name, Attributes attributes, Object value,
            SerializationContext context) throws IOException {

        Attributes attrs = getAttribute(attributes);

        context.startElement(name, attrs);

        serializeObjects(context, value);

        context.endElement();
    }

    /**
     * Serializes the content of the given object as child elements.
     *
     * @param context
     * @param sObj
     * @throws IOException
     */
    protected abstract void serializeObjects(SerializationContext context,
            Object sObj) throws IOException;

    /**
     * Cache of XML types for classes mapped to primitive schema types.
     */
    private static Map serialize2QName = new HashMap();

    protected void serializeObject(SerializationContext context,
            String localName, Object toSerialize) throws IOException {
        // A null value writes nothing, so that field's child element is left out completely.
        if (toSerialize != null) {
            QName subXmlType = null;
            Class toSerializeClass = toSerialize.getClass();

            synchronized (serialize2QName) {
                subXmlType = (QName) serialize2QName.get(toSerializeClass);
            }
            // On a cache miss the context resolves the type. Only primitive schema types are
            // stored, so any other type is resolved again on every call.
            if (subXmlType == null) {
                subXmlType = context.getQNameForClass(toSerializeClass);
                if (SoapDimeTypeMapping.isPrimitiveXMLSchema(subXmlType)) {
                    synchronized (serialize2QName) {
                        serialize2QName.put(toSerializeClass, subXmlType);
                    }
                }
            }
            // The child element gets the local name in the empty namespace plus the resolved type.
            // With no type found, the value is skipped and only a debug line is logged.
            if (subXmlType != null) {
                context.serialize(new QName("", localName), null, toSerialize,
                        subXmlType, false, null);
            } else {
                Component.getInstance().getLog().debug(
                        this,
                        "Missing XML-Type for Class : "
                        + toSerialize.getClass().getName());

            }
        }
    }

    public Element writeSchema(Class javaType, Types types) throws Exception {
        // The bean serializer uses this serializer's own xmlType but the javaType passed in as an
        // argument.
        BeanSerializer beanSerializer = new BeanSerializer(javaType, xmlType);
        return beanSerializer.writeSchema(javaType, types);
    }

    public String getMechanismType() {
        return "Axis SAX Mechanism";
    }

    protected Attributes getAttribute(Attributes attributes) {
        // The input is returned unchanged when the class has no type description or no attributes.
        // Otherwise the result is an AttributesImpl: a new empty one for null, the same instance
        // if it already is one, or else a copy. No attribute values are added here.
        if ((typeDesc == null) || !typeDesc.hasAttributes()) {
            return attributes;
        }
        AttributesImpl attrs;
        if (attributes == null) {
            attrs = new AttributesImpl();
        } else if (attributes instanceof AttributesImpl) {
            attrs = (AttributesImpl) attributes;
        } else {
            attrs = new AttributesImpl(attributes);
        }
        return attrs;
    }
}
