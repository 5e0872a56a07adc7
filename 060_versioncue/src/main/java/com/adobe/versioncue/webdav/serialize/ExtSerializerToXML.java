package com.adobe.versioncue.webdav.serialize;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.xalan.serialize.SerializerToXML;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * This class is an extension to the SerializerToXML class of XALAN that
 * implements an automatic namespace prefix generator but allows also namespace
 * prefix overwriting.
 */
public class ExtSerializerToXML extends SerializerToXML
{
    /** map between namespaces and prefix references */
    private Map prefixMapping = new HashMap();

    /** a prefix counter */
    private int prefixCount = 0;
    
    /**
     * writes a new element tag. If the namespaceURI is specified, the element
     * will be prefixed with a namespace prefix. If a corresponding namespace
     * prefix mapping exists, that prefix will be used, otherwise an unused
     * namespace prefix will be generated.
     * 
     * @see org.apache.xalan.serialize.SerializerToXML#startElement(java.lang.String,
     *      java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    public void startElement(String namespaceURI, String prefix, String elementName, Attributes atts)
        throws org.xml.sax.SAXException
    {
        // The cast further down needs an AttributesImpl whenever a namespace is given, because a
        // declaration attribute may be added to it. This assert is the only check. With assertions
        // off, any other Attributes implementation fails there with a ClassCastException.
        assert atts == null || atts instanceof AttributesImpl : "atts != AttributesImpl";
        
        // A null attribute list is replaced so that the first use of a namespace has somewhere to
        // put its xmlns declaration.
        if (atts == null)
            atts = new org.xml.sax.helpers.AttributesImpl(); 
        
        if (namespaceURI != null && namespaceURI.length() > 0)
        {
            // On the first use of a namespace, an xmlns:prefix attribute is added to this
            // element's attributes. A nested use of the same namespace reuses the prefix and
            // raises its count instead.
            elementName = expandElementName(elementName, namespaceURI, prefix, (AttributesImpl)atts);
        }
        super.startElement(namespaceURI, prefix, elementName, atts);
    }

    /**
     * writes an end element tag. If the namespaceURI is specified, the element
     * will be prefixed with the namespace prefix registered for it.
     * 
     * @param namespaceURI
     *            the namespaceURI
     * @param prefix
     *            the prefix of the element
     * @param elementName
     *            the elementName
     * 
     */    
    public void endElement(String namespaceURI, String prefix, String elementName) throws org.xml.sax.SAXException
    {
        if (namespaceURI != null && namespaceURI.length() > 0)
        {
            assert prefixMapping.containsKey(namespaceURI) : "namespaceURI not registerd";                    
            // Null attributes mean no declaration is written and the count is not raised, so the
            // end tag only looks up the prefix. If the namespace was never registered, this
            // registers it with count 1, and removeNamespace below drops it again.
            elementName = expandElementName(elementName, namespaceURI, prefix, null);
        }
        super.endElement(namespaceURI, prefix, elementName);
        // Every end tag lowers the count once, matching the single raise done at the start tag.
        // For <a:x><a:y/></a:x>: x registers at 1, y raises it to 2, y's end lowers it to 1, and
        // x's end reaches 0 and removes the mapping. A later sibling then declares the namespace
        // again.
        removeNamespace(namespaceURI);
    }
    
    /**
     * This method writes directly on the output stream without escaping the data received.
     * @param data the data
     * @throws SAXException if something went wrong
     * @throws IOException if there is a io problem
     */
    public void writeToOutput(String data) throws SAXException, IOException
    {
        // Before we write a 'raw character' we must close off an 
        // open "begin tag" (if it is open).
        this.writeParentTagEnd();
        // Nothing here is escaped. The caller must pass markup that is already well formed at this
        // point in the document.
        super.getWriter().write(data.toCharArray());
    }

    /**
     * Expands an element name with a prefix. If an prefix mapping exits, this will
     * be used, otherwise it is checked if a prefix exits. If not, a new prefix will be set 
     * @param elementName name of the element    
     * @param namespaceURI namespaceURI
     * @param prefix prefix of the element
     * @param attributes the general attributes of the xml document, the namespaceURI go to. can be null
     * @return the element name prefixed with a prefix.
     */
    private String expandElementName(String elementName, String namespaceURI, String prefix, AttributesImpl attributes)
    {
        if (namespaceURI != null && namespaceURI.length() > 0)
        {
            PrefixReference reference = (PrefixReference)prefixMapping.get(namespaceURI);
            if (reference == null)
            {
                // A non-empty prefix from the caller is used exactly as given. Only a null or
                // empty prefix is replaced by a generated one.
                prefix = validatePrefix(prefix);
                prefix = addPrefixMapping(namespaceURI, prefix);
                if (attributes != null)
                    attributes.addAttribute("", "", "xmlns:" + prefix, "", namespaceURI);
            }
            else
            {
                prefix = reference.getPrefix();
                // Attributes are non-null only on the start-tag path, so only start tags count as
                // uses of the prefix.
                if (attributes != null)
                    reference.increaseReference();
            }
            elementName = prefix + ':' + elementName;
        }    	
    	return elementName;
    }
    
    /**
     * decreases the namespace reference counter.
     * @param namespaceURI namespace to remove from the context
     */
    private void removeNamespace(String namespaceURI)
    {
        PrefixReference reference = (PrefixReference)prefixMapping.get(namespaceURI);
        // elements without a namespace have no registered prefix
        if (reference != null && reference.decreaseReference())
            prefixMapping.remove(namespaceURI);
    }
    
    /**
     * Adds a prefix mapping for a specific namespace
     * @param uri namespace
     * @param prefix prefix for the namespace.
     * @return the prefix itself.
     */    
    private String  addPrefixMapping(String uri, String prefix)
    {
        assert uri != null : "uri != null";
        prefixMapping.put(uri, new PrefixReference(prefix));
        return prefix;
    }

    /**
     * validates a prefix. If the prefix is not valid a new prefix will be generated.
     * 
     * @param prefix
     *            prefix to valid
     * @return the valid / new generated prefix
     */
    private String validatePrefix(String prefix)
    {
        if (prefix == null || prefix.length() == 0)
            prefix = "pref" + prefixCount++;        
        return prefix;
    }

    /**
     * inner class representing a reference to a prefix and the amount of element
     * which use this prefix.
     */
    private class PrefixReference
    {
        private String prefix;

        private int reference;

        /**
         * Constructs the PrefixReference object
         * @param prefix prefix
         */
        public PrefixReference(String prefix)
        {
            this.prefix = prefix;
            // The count starts at 1 for the element that declares the prefix.
            increaseReference();            
            
        }

        /**
         * returns the prefix
         * 
         * @return the prefix
         */
        public String getPrefix()
        {
            return prefix;
        }
        
        /**
         * Increases the reference counter
         */
        public void increaseReference()
        {
            reference++;
        }
        
        /**
         * Decrease the reference counter
         * @return true if the reference counter reaches zero, otherwise false.
         */
        public boolean decreaseReference()
        {
            // Returns true only on the step that reaches exactly 0. One decrement too many makes
            // the count negative and returns false.
            return --reference == 0;
        }
    }
}
