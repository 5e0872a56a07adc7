/*
 * Gathers attributes per site entry URL and writes them as one XML settings document stored on the
 * project. Entries come in through addCD and addCMD. The first call for a URL opens its list with
 * the URL attribute. addCMD then hands the raw value to the subclass's convertToAttribute, which
 * appends results through addAttribute. Subclasses supply the section name and property key and
 * may rename the URL attribute. serialize must come after all entries are added: it turns the map
 * into a sitesettings document and stores its UTF-8 bytes as an external persistent property.
 */
package com.adobe.versioncue.controller.golive.migration;

import com.adobe.versioncue.controller.golive.Component;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.asset.IProject;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;

public abstract class BaseTab
{

    private static final String URL_NAME = "url";

    /**
     * Maps each entry URL to its list of Attribute objects. List order is the order of the item's
     * child elements, while the HashMap gives no fixed order between items.
     */
    private Map entries = new HashMap();

    /**
     * The first call for a URL creates its list and adds the URL attribute before anything else,
     * so that attribute leads the item. The subclass then converts the raw value, and it may
     * ignore it.
     */
    public void addCMD(IProcessContext context, IProject project,
            String url, String nameSpace, String localPart, byte value[]) throws ModelException
    {
        List list = (List) entries.get(url);
        if (list == null)
        {
            list = new ArrayList();
            entries.put(url, list);
            addUrlAttribute(context, project, url);
        }
        convertToAttribute(context, url, nameSpace, localPart, value);
    }

    /**
     * Same registration as addCMD without a value, so an entry known only by URL still becomes an
     * item holding just its URL attribute.
     */
    public void addCD(IProcessContext context, IProject project, String url) throws ModelException
    {
        List list = (List) entries.get(url);
        if (list == null)
        {
            list = new ArrayList();
            entries.put(url, list);
            addUrlAttribute(context, project, url);
        }
    }

    /**
     * Turns one raw value into zero or more attributes for the URL, appended through addAttribute;
     * it is called only after the URL's list exists.
     */
    protected abstract void convertToAttribute(IProcessContext context,
            String url, String nameSpace, String localPart, byte value[]);

    protected abstract String getSectionName();
    protected abstract String getPersistentPropertyKey();

    protected String getUrlAttributName()
    {
        return URL_NAME;
    }

    /**
     * Adds the percent-encoded URL under getUrlAttributName(). Any exception while building or
     * adding it is caught, and the item is left without this attribute.
     */
    protected void addUrlAttribute(IProcessContext context, IProject project, String url) throws ModelException
    {
        Attribute attribute;
        try
        {
            attribute = new Attribute(this.getUrlAttributName(), encodeUTF8(url));
            addAttribute(url, attribute);
        } catch (Exception e)
        {
        }
    }
    
    /**
     * Requires that addCD or addCMD has already created the URL's list. Otherwise the assertion
     * fails, or, with assertions off, the add throws on the null list.
     */
    protected void addAttribute(String url, Attribute attribute)
    {
        List list = this.getItems(url);
        assert list != null : "list != null";
        list.add(attribute);
    }
    
    protected String encodeUTF8(String str)
    {
        try
        {
            // percent-encode as UTF-8, falling back to the input on failure
            return Unicode.getUTF8PercentEncoded(str);
        } catch (Exception e)
        {
            return str;
        }
    }

    /**
     * Returns null for a URL not yet registered.
     */
    protected List getItems(String url)
    {
        return (List) entries.get(url);
    }

    /**
     * Decodes the bytes as UTF-8 and returns null only if that charset is reported unsupported.
     */
    protected String encodeValue(byte value[])
    {
        String newValue = null;
        try
        {
            newValue = new String(value, "utf8");
        } catch (UnsupportedEncodingException e)
        {
            //stream should be utf8
        }
        return newValue;
    }
    
    /**
     * Builds a comment before the root, a root carrying section and version, then an attributes
     * element holding dataVersion 1 and a list named entries with one item per URL, its attributes
     * in insertion order.
     */
    public void serialize(IProject project) throws ModelException
    {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
                .newInstance();
        documentBuilderFactory.setValidating(false);

        DocumentBuilder documentBuilder = null;

        DOMImplementation implementation = null;

        try
        {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            implementation = documentBuilder.getDOMImplementation();
        } catch (ParserConfigurationException e)
        {
            Component.getInstance().getLog().error(this,
                    "Error in Parserinitialisation", e);
        }

        DocumentType documentType = implementation.createDocumentType(
                "sitesettings", null, "sitesettings.dtd");
        Document doc = implementation.createDocument("sitesettings",
                "sitesettings", documentType);
        Element root = doc.getDocumentElement();
        Comment comment = doc.createComment("Adobe GoLive settings file");
        doc.insertBefore(comment, root);
        root.setAttribute("section", getSectionName());
        root.setAttribute("version", "1.0");

        Element attributesElem = doc.createElement("attributes");
        root.appendChild(attributesElem);
        
        Attribute attribut = new Attribute("dataVersion", "1");
        attributesElem.appendChild(attribut.serialize(doc));

        Element listElem = doc.createElement("list");
        listElem.setAttribute("name", "entries");
        attributesElem.appendChild(listElem);

        Iterator iter = entries.keySet().iterator();
        while (iter.hasNext())
        {
            List attributes = (List) entries.get(iter.next());

            Element item = doc.createElement("item");
            listElem.appendChild(item);

            Iterator iterator = attributes.iterator();
            while (iterator.hasNext())
            {
                Attribute attr = (Attribute) iterator.next();
                item.appendChild(attr.serialize(doc));
            }
        }

        // Writes the document indented and declared as UTF-8 into a string, then stores its UTF-8
        // bytes under the subclass key.
        OutputFormat format = new OutputFormat(doc, "UTF-8", true);
        StringWriter sw = new StringWriter();
        XMLSerializer serial = new XMLSerializer(sw, format);
        try
        {
            serial.asDOMSerializer();
            serial.serialize(doc);
        } catch (IOException e)
        {
            Component.getInstance().getLog().error(this,
                    "Error in Parserinitialisation", e);
        }

        String value = sw.toString();

        byte[] bytes;
        try
        {
            bytes = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e)
        {
            //UTF-8 is always supported
            bytes = value.getBytes();
        }
        project.setPersistentProperty(PropertyCategoryEnum.EXTERNAL, getPersistentPropertyKey(), bytes);
    }
}
