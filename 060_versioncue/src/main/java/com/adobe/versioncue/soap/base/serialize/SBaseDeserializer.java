package com.adobe.versioncue.soap.base.serialize;

import com.adobe.versioncue.soap.base.component.Component;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.DeserializerImpl;
import org.apache.axis.encoding.Target;
import org.apache.axis.message.SOAPHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Base for SAX deserializers that create a fresh object per element. Each child element is routed,
 * by its local name, to a Target that writes into that object.
 */
public abstract class SBaseDeserializer extends DeserializerImpl implements
        Serializable {

    Class javaType;
    QName xmlType;

    public SBaseDeserializer() {
    }

    public SBaseDeserializer(Class javaType, QName xmlType) {
        this.javaType = javaType;
        this.xmlType = xmlType;
    }

    /**
     * @return a new instance of the object to deserialize into
     */
    public abstract Object getSObjectInstance();

    /**
     * @return the target for the child element <code>localName</code>, or
     * <code>null</code> if there is none
     */
    public Target getTarget(String localName, Object sObj) {
        // The default has no targets, so every child is logged and skipped in onStartChild until a
        // subclass overrides this.
        return null;
    }

    public void onStartElement(String namespace, String localName,
            String prefix, Attributes attributes, DeserializationContext context)
            throws SAXException {
        super.onStartElement(namespace, localName, prefix, attributes, context);
        // The fresh instance becomes this deserializer's value, which onStartChild later hands to
        // getTarget as the object to fill.
        setValue(getSObjectInstance());
    }

    /**
     * Cache of resolved child XML types, keyed by the type attribute.
     */
    private static Map classLocalNameXMLType = new HashMap();

    public SOAPHandler onStartChild(String namespace, String localName,
            String prefix, Attributes attributes, DeserializationContext context)
            throws SAXException {
        Target target = getTarget(localName, getValue());
        if (target != null) {
            String key = generateDeserializerKey(context, attributes);
            QName childXMLType = null;
            // The cache is static and shared by every instance and thread, so each access is
            // synchronized.
            synchronized (classLocalNameXMLType) {
                childXMLType = (QName) classLocalNameXMLType.get(key);
            }
            // Only resolved types are cached. A child whose type cannot be resolved is looked up
            // again each time.
            if (childXMLType == null) {

                childXMLType = context.getTypeFromXSITypeAttr(namespace,
                        localName, attributes);
                if (childXMLType != null) {
                    synchronized (classLocalNameXMLType) {
                        classLocalNameXMLType.put(key, childXMLType);

                    }
                }
            }
            Deserializer childDeser = (Deserializer) context
                    .getDeserializerForType(childXMLType);
            // With no deserializer registered for the type, a plain DeserializerImpl still
            // delivers the child's value to the target.
            if (childDeser == null) {
                childDeser = new DeserializerImpl();
            }
            childDeser.registerValueTarget(target);
            return (SOAPHandler) childDeser;
        }
        // An unknown child raises no error. It is only logged at debug level.
        Component.getInstance().getLog().debug(this,
                "Target not found (" + localName + ")");
        return null;
    }

    private String generateDeserializerKey(DeserializationContext context,
            Attributes attributes) {
        int len = attributes.getLength();
        // The scan runs backwards, so with several "type" attributes the last one wins. The key is
        // the attribute URI followed by the resolved QName in string form; URI "u" with QName {n}t
        // gives "u{n}t".
        int i = len - 1;
        for (; i >= 0; i--) {
            if (attributes.getLocalName(i).equals("type")) {
                StringBuffer key = new StringBuffer();
                key.append(attributes.getURI(i));
                QName qName = context.getQNameFromString(attributes.getValue(i));

                key.append(qName.toString());
                return key.toString();
            }
        }
        return null;
    }

    /**
     *
     * @param target
     * @param sObj
     * @return a clone of the given <code>target</code> with the given
     * <code>sObj</code> set.
     */
    public SoapTarget prepareSoapTarget(SoapTarget target, Object sObj) {
        try {
            if (target != null) {
                // Targets are templates held in static maps. Cloning gives each call its own copy,
                // so setting sObj never changes the template.
                target = (SoapTarget) target.clone();
                target.setSoapObject(sObj);
            }
        } catch (CloneNotSupportedException e) {
            /*
             * should not occur, cause we know that the target should be
             * cloneable
             */
            Component.getInstance().getLog().debug(
                    this,
                    "Target should be cloneable, "
                    + e.getMessage());
            // A null target makes onStartChild skip the child, as if no target existed.
            target = null;
        }

        return target;
    }
}
