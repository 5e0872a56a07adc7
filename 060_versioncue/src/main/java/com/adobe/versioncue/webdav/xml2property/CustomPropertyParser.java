package com.adobe.versioncue.webdav.xml2property;

import com.adobe.versioncue.webdav.property.CustomProperty;
import com.adobe.versioncue.webdav.property.Property;

import org.w3c.dom.Element;

/**
 * Parses the xml data of a custom property. The name of this property is the
 * element name itself.
 */
public class CustomPropertyParser extends PropertyParser
{
    /**
     * @see com.adobe.versioncue.webdav.xml2property.PropertyParser#parserXML(org.w3c.dom.Element,
     *      boolean)
     */
    public Property parserXML(Element element, boolean onlyElement)
    {
        // getLocalName is null for nodes not built by a namespace-aware parser, so the property
        // name depends on how the DOM was built.
        CustomProperty cp = new CustomProperty(element.getNamespaceURI(), element.getLocalName(), null);
        // With onlyElement set, the property carries only its name, and its data stays null.
        if (!onlyElement)
        {
             // getXMLSubTree re-declares the namespace prefixes
             // used inside the serialized subtree
            String data = PropertyParser.getXMLSubTree(element, null);
            // The data is the element itself serialized, including its own start and end tags, not
            // just its content.
            cp.setData(data);
        }
        return cp;
    }
}
