package com.adobe.versioncue.controller.golive.migration;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One name/value pair of a site settings document, written as
 * <code>&lt;attribute name="..." value="..."/&gt;</code>, the form GLPublishServerAttribute is
 * read from.
 */
public class Attribute
{
    private final String name;
    private final String value;

    public Attribute(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public Element serialize(Document doc)
    {
        Element elem = doc.createElement("attribute");
        elem.setAttribute("name", name);
        elem.setAttribute("value", value);
        return elem;
    }
}
