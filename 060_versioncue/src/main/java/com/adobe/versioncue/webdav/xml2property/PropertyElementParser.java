package com.adobe.versioncue.webdav.xml2property;

import com.adobe.versioncue.webdav.property.Property;
import com.adobe.versioncue.webdav.property.PropertyElement;

import org.w3c.dom.Element;

/**
 * Parses the xml data of a pure element e.g. "credit" property. The name of
 * this property is the element name itself.
 */
public class PropertyElementParser extends PropertyParser
{
    /**
     * @see com.adobe.versioncue.webdav.xml2property.PropertyParser#parserXML(org.w3c.dom.Element,
     *      boolean)
     */
    public Property parserXML(Element element, boolean onlyElement)
    {
        Property prop = null;
        // A null element yields null, not an empty property.
        if (element != null)
        {
            // Only the local name is kept. The namespace is dropped.
            String elemName = element.getLocalName();
            prop = new PropertyElement(elemName);
            if (!onlyElement)
            {
                // Only the first text child is used. CDATA sections are a different node type and
                // are ignored.
                String data = super.getElementData(element);
                if(data != null)
                {
                    // Surrounding whitespace is removed. With no text child, the data is never
                    // set.
                    data = data.trim();                    
                    ((PropertyElement)prop).setData(data);
                }
            }
        }
        return prop;
    }

}
