/*
 * Serializes a tree of config values into the XML form that XMLConfigReader parses. The
 * constructor creates a DOM document with the config doctype and a vcconfig root. write() adds a
 * version attribute, appends the value and serializes the root to the target stream.
 * appendXMLForValue dispatches on the value's runtime type to one append method per element kind,
 * and the map and list methods call back into it for each member. collectionStack tracks the maps
 * and lists on the current nesting path, so a collection that contains itself is reported instead
 * of recursing forever.
 */
package com.adobe.versioncue.core.config;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.codec.binary.Base64;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;

final class XMLConfigWriter implements IXMLConfigConstants {
    
	private Document document;
	private OutputStream target;
	/**
	 * Holds the collections now being written, from the root down to the current one; each is
	 * added when its map or list starts and removed in finally when it ends.
	 */
	private Map collectionStack;

    public static void writeXMLConfig(OutputStream dest, Object config) throws XMLConfigException, IOException {
        XMLConfigWriter writer = new XMLConfigWriter(dest);
        writer.write(config);
    }

    private XMLConfigWriter(OutputStream out) throws XMLConfigException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            DOMImplementation impl = builder.getDOMImplementation();
            
            // The public id is the one the reader resolves to its bundled DTD, so written files
            // validate when they are read back.
            DocumentType doctype = impl.createDocumentType("vcconfig", "-//Adobe Systems Eng. GmbH//DTD Version Cue Config V 1.0//EN", "");
			document = impl.createDocument(null, "vcconfig", doctype);
        }
        catch (ParserConfigurationException pce) {
            throw new XMLConfigException(XMLConfigException.XML_ERROR_CODE_SETUP, XMLConfigException.XML_ERROR_SETUP, pce);
        }
        target = out;
        // Use IdentityHashMap as this is a map implementation that uses reference equality
		// to compare keys (i.e. puts and queries may get confused only if the exact same
		// object is stored in the Map, an extremely helpful feature for detecting cycles!)
		collectionStack = new IdentityHashMap(10);
    }

    private void write(Object config) throws XMLConfigException, IOException {
    	Element root=document.getDocumentElement();
		root.setAttribute("version","1.0");
		appendXMLForValue(root, config);
		
        OutputFormat format= new OutputFormat(document, "ISO-8859-1", true);
        format.setLineSeparator(System.getProperty("line.separator")); // Use System Property for line seperator, ie "\r\n" on windows but "\n" on unix and mac
		XMLSerializer serial=new XMLSerializer(target, format);
		serial.serialize(document.getDocumentElement());
    }
    
    /**
     * A type not handled below, such as a Set or a Character, fails with the illegal-object code,
     * naming its class and toString.
     */
    private void appendXMLForValue(Element parent, Object value) throws XMLConfigException {
        if (value == null) {
            appendXMLForNull(parent);
        } else if (value instanceof Map) {
            appendXMLForDictionary(parent, (Map) value);
        } else if (value instanceof List) {
            appendXMLForArray(parent, (List) value);
        } else if (value instanceof String) {
            appendXMLForString(parent, (String) value);
        } else if ((value instanceof Float) || (value instanceof Double)) {
            appendXMLForDouble(parent, (Number) value);
        } else if (value instanceof Number) {
            // Other Numbers are written through longValue, so a Short reads back as an Integer and
            // any fraction in other Number types is dropped.
            appendXMLForInteger(parent, (Number) value);
        } else if (value instanceof Boolean) {
            appendXMLForBoolean(parent, (Boolean) value);
        } else if (value instanceof ByteBuffer) {
            appendXMLForData(parent, (ByteBuffer) value);
        } else
            throw new XMLConfigException(XMLConfigException.XML_ERROR_CODE_ILLEGAL_OBJECT, XMLConfigException.XML_ERROR_ILLEGAL_OBJECT + '<' + value.getClass() + '>' + value.toString());
    }

    private void appendXMLForInteger(Element parent, Number number) {
        Element e=document.createElement("vcint");
        e.appendChild(document.createTextNode(Long.toString(number.longValue())));
        parent.appendChild(e);
    }

    private void appendXMLForDouble(Element parent, Number number) {
        Element e=document.createElement("vcfloat");
        e.appendChild(document.createTextNode(Double.toString(number.doubleValue())));
        parent.appendChild(e);
    }

	private void appendXMLForData(Element parent, ByteBuffer b) {
		Element e=document.createElement("vcdata");
		// Works on a duplicate so the caller's buffer position is not moved; only the bytes
		// between position and limit are written.
		b = b.duplicate();
		byte[] bytes = new byte[b.remaining()];
		b.get(bytes);
		bytes = Base64.encodeBase64(bytes);
		char[] chars = new char[bytes.length];
		// Base64 output is ASCII, so each byte maps to the char of the same value.
		for (int i = 0; i < bytes.length; ++i)
			chars[i] = (char) (0xFF & bytes[i]);
		e.appendChild(document.createTextNode(new String(chars)));
		parent.appendChild(e);
	}

	private void appendXMLForBoolean(Element parent, Boolean bool) {
		Element e=document.createElement(bool.booleanValue() ? "vctrue" : "vcfalse");
		parent.appendChild(e);
	}

    private void appendXMLForString(Element parent, String s) {
        Element e=document.createElement("vcstring");
        e.appendChild(document.createTextNode(s));
        parent.appendChild(e);
    }

    private void appendXMLForNull(Element parent) {
        Element e=document.createElement("vcnull");
        parent.appendChild(e);
    }

    private void appendXMLForDictionary(Element parent, Map map) throws XMLConfigException {
        try {
            // Registered before its entries are written, so a map reachable from one of its own
            // values is detected as a cycle.
            addToStack(map);
            Element e=document.createElement("vcmap");
            for (Iterator iter=map.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry mapEntry = (Map.Entry) iter.next();
                Element entryElem=document.createElement("vcentry");
                // Keys must be Strings; any other key type fails this cast with a
                // ClassCastException.
                entryElem.setAttribute("key", (String) mapEntry.getKey());
                appendXMLForValue(entryElem, mapEntry.getValue());
                e.appendChild(entryElem);
            }
            parent.appendChild(e);
        } finally {
            // Removing the collection once its contents are written lets the same collection
            // appear again in sibling positions; only nesting inside itself is rejected.
            removeFromStack(map);
        }
    }

    private void appendXMLForArray(Element parent, List list) throws XMLConfigException {
        try {
            addToStack(list);
            Element e=document.createElement("vclist");
            for (Iterator iter=list.iterator(); iter.hasNext(); ) {
                Object o = iter.next();
                appendXMLForValue(e, o);
            }
            parent.appendChild(e);
        } finally {
            removeFromStack(list);
        }
    }

	private void addToStack(Object c) throws XMLConfigException {
		assert (c != null) : "c != null"; // c must not be null
		// put returns the earlier value when c is already on the path. Because keys are compared
		// by identity, two equal but distinct lists, such as two empty ones, are not taken for a
		// cycle. For a list L that holds itself, writing L adds L, and then its element L fails
		// here.
		if (collectionStack.put(c, c) != null) // Use same object as key and value
			throw new XMLConfigException(XMLConfigException.XML_ERROR_CODE_CYCLIC_REFERENCE, XMLConfigException.XML_ERROR_CYCLIC_REFERENCE + c.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(c)));
	}

	private void removeFromStack(Object c) {
		collectionStack.remove(c);
	}
}
