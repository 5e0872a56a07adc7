/*
 * Yields a ResourceType built with false for any input; the element's content and the onlyElement
 * flag are never read.
 */
package com.adobe.versioncue.webdav.xml2property;

import com.adobe.versioncue.webdav.property.Property;
import com.adobe.versioncue.webdav.property.ResourceType;

import org.w3c.dom.Element;

public class ResourceTypeParser extends PropertyParser 
{
    /**
     * @see com.adobe.versioncue.webdav.xml2property.PropertyParser#parserXML(org.w3c.dom.Element, boolean)
     */
    public Property parserXML(Element element, boolean onlyElement)
    {
        ResourceType rt = new ResourceType(false);
        return rt;
    }

}
