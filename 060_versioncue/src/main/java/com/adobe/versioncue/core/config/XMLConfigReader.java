/*
 * Turns a validated XML config stream into plain Java values. The constructor parses the stream
 * into a DOM document with a validating parser, whose resolver supplies the config DTD from this
 * class's resources. parse() passes the root's first child element to parseObjectForElement, which
 * looks up the element name in PARSER_MAP and delegates to the matching ElementParser. The list
 * and map parsers call back into it for every child, so XML nesting becomes nested unmodifiable
 * Lists and Maps. Each reader instance is used once, through readXMLConfig.
 */
package com.adobe.versioncue.core.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.codec.binary.Base64;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

final class XMLConfigReader implements IXMLConfigConstants {
    
    /**
     * Maps each element name to the parser for that value kind; it is shared by all readers and
     * filled only in the static block.
     */
    private static final Map PARSER_MAP;
    private Document document;
    
    static {
		HashMap m;

    	m = new HashMap();
    	// The view is taken before the puts but still sees them, because it wraps m itself; only
    	// the view is ever exposed.
    	PARSER_MAP = Collections.unmodifiableMap(m);
    	m.put("vcint", new ElementParser() {
			Object parseElement(Element e) {
				long l = Long.parseLong(gatherTextContent(e));
				long l2 = l;
				// Shifting left and then arithmetically right by 32 sign-extends the low 32 bits,
				// so l2 equals l only when the value fits in an int. For example, 5 stays 5 and
				// becomes an Integer, while 3000000000 turns negative and stays a Long.
				l2 <<= 32;
				l2>>=32;
				if (l == l2)
					return new Integer((int) l);
				else
					return new Long(l);
			}
    	});
    	m.put("vcfloat", new ElementParser() {
			Object parseElement(Element e) {
				return Double.valueOf(gatherTextContent(e));
			}
    	});
    	m.put("vcfalse", new ElementParser() {
			Object parseElement(Element e) {
				return Boolean.FALSE;
			}
    	});
    	m.put("vctrue", new ElementParser() {
			Object parseElement(Element e) {
				return Boolean.TRUE;
			}
    	});
    	m.put("vcnull", new ElementParser() {
			Object parseElement(Element e) {
				return null;
			}
    	});
    	m.put("vcstring", new ElementParser() {
			Object parseElement(Element e) {
				return gatherTextContent(e);
			}
    	});
    	m.put("vcdata", new ElementParser() {
			Object parseElement(Element e) {
				String data = gatherTextContent(e);
				
				// Base64 text is ASCII, so keeping the low eight bits of each char gives the byte
				// the codec expects.
				int count = data.length();
				byte[] base64 = new byte[count];
				for (int i = 0; i < count; ++i)
					base64[i] = (byte) (0xFF & data.charAt(i));
				return ByteBuffer.wrap(Base64.decodeBase64(base64)).asReadOnlyBuffer();
			}
    	});
    	m.put("vclist", new ElementParser() {
			Object parseElement(Element e) throws XMLConfigException {
				ArrayList list= new ArrayList();
				NodeList nl = e.getChildNodes();
				int count = nl.getLength();
				for (int i = 0; i < count; ++i) {
					Node n = nl.item(i);
					// Whitespace and other non-element children are skipped; element children are
					// parsed recursively in document order.
					if (Node.ELEMENT_NODE == n.getNodeType())
						list.add(parseObjectForElement((Element) n));
				}
				return Collections.unmodifiableList(list);
			}
    	});
    	m.put("vcmap", new ElementParser() {
			Object parseElement(Element e) throws XMLConfigException {
    	    	NodeList nl = e.getChildNodes();
				int count = nl.getLength();
    	    	HashMap map = new HashMap(count);
				for (int i = 0; i < count; ++i) {
					Node n = nl.item(i);
					// Only vcentry children count, and a later entry with the same key replaces an
					// earlier one.
					if (Node.ELEMENT_NODE == n.getNodeType() && "vcentry".equals(n.getNodeName())) {
					    Element entryElem = (Element) n;
					    String key = entryElem.getAttribute("key");
						// The entry's value is its first child element; any further children are
						// ignored.
						Element child = findFirstChildElement(entryElem);
						map.put(key, parseObjectForElement(child));
					}
				}
				return Collections.unmodifiableMap(map);
			}
    	});
    }

    abstract static class ElementParser {
        abstract Object parseElement(Element e) throws XMLConfigException;
    }


    public static Object readXMLConfig(InputStream source) throws XMLConfigException, IOException {
        XMLConfigReader reader = new XMLConfigReader(source);
        return reader.parse();
    }

    private XMLConfigReader(InputStream source) throws XMLConfigException, IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(true);
        // Coalescing merges CDATA into the neighbouring text nodes, so gatherTextContent, which
        // reads only TEXT_NODE children, sees all of the text.
        factory.setCoalescing(true);
        factory.setIgnoringComments(true);
        factory.setIgnoringElementContentWhitespace(true);
        factory.setNamespaceAware(false);
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Only the config DTD's public id is resolved, to the vc-config.dtd resource
                    // next to this class; any other entity gets empty content, so its system id is
                    // never opened.
                    if ("-//Adobe Systems Eng. GmbH//DTD Version Cue Config V 1.0//EN".equals(publicId)) {
                        InputStream in = XMLConfigReader.class.getResourceAsStream("vc-config.dtd");
                        return new InputSource(in);
                    }
                    else
                        // never fetch any other external entity
                        return new InputSource(new StringReader(""));
                }
            });
            builder.setErrorHandler(new ErrorHandler() {
                // Warnings are ignored, but errors and fatal errors are rethrown, so a document
                // that breaks the DTD fails to load and is wrapped below with the parser error
                // code.
                public void warning(SAXParseException spe) {
                }
                public void error(SAXParseException spe) throws SAXException {
                    throw spe;
                }
                public void fatalError(SAXParseException spe) throws SAXException {
                    throw spe;
                }
            });
            // An IOException from reading the stream is not caught and reaches the caller
            // unchanged.
            document = builder.parse(source);
        }
        catch (ParserConfigurationException pce) {
            throw new XMLConfigException(XMLConfigException.XML_ERROR_CODE_SETUP, XMLConfigException.XML_ERROR_SETUP, pce);
        }
        catch (SAXException saxe) {
            throw new XMLConfigException(XMLConfigException.XML_ERROR_CODE_XMLPARSER, XMLConfigException.XML_ERROR_XMLPARSER, saxe);
        }
    }

    private Object parse() throws XMLConfigException {
        Element root=document.getDocumentElement();
		// A root with no child element yields null as the whole config.
		Element child = findFirstChildElement(root);
		return (child != null ? parseObjectForElement(child) : null);
    }
    
    private static Object parseObjectForElement(Element e) throws XMLConfigException {
        ElementParser parser = (ElementParser) PARSER_MAP.get(e.getNodeName());
        if (null != parser)
        	return parser.parseElement(e);
        else
        	throw new XMLConfigException(XMLConfigException.XML_ERROR_CODE_ILLEGAL_ELEMENT, XMLConfigException.XML_ERROR_ILLEGAL_ELEMENT + e.getNodeName());
    }

	private static Element findFirstChildElement(Element e) {
		NodeList nl = e.getChildNodes();
		int count = nl.getLength();
		for (int i = 0; i < count; ++i) {
			Node n = nl.item(i);
			if (Node.ELEMENT_NODE == n.getNodeType())
				return (Element) n;
		}
		return null;
	}

	/**
	 * Concatenates only direct text children, so text inside nested elements is not included.
	 */
	private static String gatherTextContent(Element e) {
		StringBuffer b = new StringBuffer();
		NodeList nl = e.getChildNodes();
		int count = nl.getLength();
		for (int i = 0; i < count; ++i) {
			Node n = nl.item(i);
			if (Node.TEXT_NODE == n.getNodeType())
				b.append(n.getNodeValue());
		}
		return b.toString();
	}
}
