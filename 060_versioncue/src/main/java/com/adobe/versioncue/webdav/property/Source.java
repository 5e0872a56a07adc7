package com.adobe.versioncue.webdav.property;

import java.util.ArrayList;
import java.util.List;

/**
 * The DAV:source property: the links from a resource to the sources it is made from.
 * <pre>
 * 	<!ELEMENT source (link)* >
 * </pre>
 */
public final class Source extends Property
{
    private List links = new ArrayList();

    public String getPropName ()
    {
        return ("source");
    }

    public void addLinks (Link link)
    {
        links.add(link);
    }

    public List getLinks ()
    {
        return (links);
    }
}
