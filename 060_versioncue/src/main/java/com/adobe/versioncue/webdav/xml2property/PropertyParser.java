package com.adobe.versioncue.webdav.xml2property;

import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.webdav.property.Property;

import java.util.ArrayList;
import java.util.List;

import org.apache.ecs.xml.XML;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses the XML data of each DAV property
 *
 * 
 */
public abstract class PropertyParser
{
    /**
     * parses the xml data and create a Property object
     *
     * @param element this dom object
     * @param onlyElement set if only the element with no children are needed
     * @return Proeprty object
     */
    public abstract Property parserXML(Element element, boolean onlyElement);
     
                
    /**Returns the name of a sub element.
     * @param element the element where to search for sub elements.
     * @return the name of the first element.
     **/
    protected String getSubElementName(Element element)
    {
        // Text and whitespace are skipped. The result is null when the element has no element
        // children.
        NodeList nl = element.getChildNodes();
        int nChilds = nl.getLength();

        Node tmp = null;
        for (int n = 0; n < nChilds; n++)
        {
            tmp = nl.item(n);
            if (tmp.getNodeType() == Node.ELEMENT_NODE)
            {
                return tmp.getLocalName();                
            }
        } 
        return null;
    }    
         

    /**Returns the data of the first child element of type text
     * @return the data or null
     **/
    protected String getElementData(Element element)
    {
        // Returns only the first text node, so for "a<!--c-->b" the result is "a". CDATA nodes do
        // not count as text here.
        NodeList elements = element.getChildNodes();
        int nChilds = elements.getLength();
    
        Node tmp = null;
        for (int n = 0; n < nChilds; n++)
        {
            tmp = elements.item(n);
            if (tmp.getNodeType() == Node.TEXT_NODE)
            {
                return tmp.getNodeValue();
            }          
        } 
        return null;
    }        

    /**
     * Serializes a node with all subelements and attributes to a string.
     * Existing namespace declarations are dropped and regenerated; each
     * prefix is declared on the first element that uses it.
     * 
     * @param elementNode
     *            the node which is serialized
     * @param declaredNamespaces
     *            a list of namespaces which are already declared
     * @return the serialized form of this node
     */
    protected static String getXMLSubTree(Node elementNode, List declaredNamespaces)
    {
        // Each child receives its own copy of the list, so it is scoped per branch. Once xmlns:p is
        // added on an element, no descendant of that element declares p again.
        if (declaredNamespaces == null)
            declaredNamespaces = new ArrayList();
        
        // Builds the qualified name. Unprefixed nodes use the local name alone.
        String elementName = elementNode.getPrefix();
        if (elementName != null)
        {
            elementName = elementName + ":" + elementNode.getLocalName();
        }
        else
        {
            elementName = elementNode.getLocalName();
        }
        XML doc = new XML(elementName);        
    
        String alias = null;
        if (elementNode.getNodeType() == Node.ELEMENT_NODE)
        {            
            alias = elementNode.getPrefix();
        }
        // getAttributes is non-null only for elements, so this method expects an element node. The
        // recursion below passes only elements.
        NamedNodeMap attr = elementNode.getAttributes();
        int attrCount = attr.getLength();
    
        Node attrNode = null;
        for (int num = 0; num < attrCount; num++)
        {
            attrNode = attr.item(num);
            // namespace declarations will be filtered out, because the right
            // namescace declarations will be set seperately later
            String nodeName = attrNode.getNodeName();
            // Only prefixed declarations are dropped. A default "xmlns" attribute is copied like
            // any other attribute.
            if (!nodeName.startsWith("xmlns:"))
            {
                doc.addAttribute(nodeName, attrNode.getNodeValue() );
            }
        }
        // now also add the correct namescape declaration for this element
        if (alias != null && !declaredNamespaces.contains("xmlns:" + alias))
        {
            if(elementNode.getNamespaceURI() != null)
            {
                String nodeName = "xmlns:" + alias;
                declaredNamespaces.add(nodeName); 
                doc.addAttribute(nodeName, elementNode.getNamespaceURI());
            }
        }
        
        NodeList nodes = elementNode.getChildNodes();
        int nChilds = nodes.getLength();
    
        Node tmp = null;
        for (int nr = 0; nr < nChilds; nr++)
        {
            tmp = nodes.item(nr);
            String enc = null;
            switch (tmp.getNodeType())
            {
                case Node.ELEMENT_NODE :
                    // The child is serialized first and then passed through Unicode.encode. If the
                    // encoding throws, the unconverted string is added.
                    enc = getXMLSubTree(tmp, new ArrayList(declaredNamespaces));
                    try
                    {
                    	enc = Unicode.encode(enc, "utf-8", true);
                    }
                    catch (Exception e)
                    {
                    	//nothing
                    }
                    doc.addElement(enc);
                    break;
                case Node.TEXT_NODE :
                    enc = tmp.getNodeValue();
                    try
                    {
                    	enc = Unicode.encode(enc, "utf-8", true);
                    }
                    catch (Exception e)
                    {
                    	//nothing
                    }
                    doc.addElement(enc);
                    break;
                // Comments, CDATA sections and processing instructions are left out of the output.
                default :
            }
        }
        
        String ret = doc.toString();
        try
        {
            // If decoding throws, the still-encoded text is returned.
            ret = Unicode.decode(ret, "utf-8", true);
        }
        catch (Exception e)
        {
            ; //nothing
        }        
        return ret;        
    }    
}
