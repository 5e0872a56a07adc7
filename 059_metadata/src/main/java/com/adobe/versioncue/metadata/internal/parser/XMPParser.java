package com.adobe.versioncue.metadata.internal.parser;

import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.metadata.IPropertyHandler;
import com.adobe.versioncue.metadata.IXMPAlias;
import com.adobe.versioncue.metadata.IXMPElement;
import com.adobe.versioncue.metadata.IXMPParser;
import com.adobe.versioncue.metadata.IXMPProperty;
import com.adobe.versioncue.metadata.IXMPSchema;
import com.adobe.versioncue.metadata.IXMPType;
import com.adobe.versioncue.metadata.IXMPVocabulary;
import com.adobe.versioncue.metadata.MetadataComponent;
import com.adobe.versioncue.metadata.MetadataException;
import com.adobe.versioncue.metadata.internal.Helper;
import com.adobe.versioncue.metadata.internal.SchemaContainer;
import com.adobe.versioncue.metadata.internal.handler.IExtPropertyHandler;
import com.adobe.versioncue.metadata.internal.handler.PropertyHandlerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * This class implements an XML parser for XMP metadata. It provides methods to
 * instantiate the parser, to parse an input stream and to register property
 * handler. When parsing the metadata, a state machine is used.
 * 
 */
public class XMPParser extends DefaultHandler implements EntityResolver,
        IXMPParser {

    /**
     * Contains the XMP schema definitions.
     */
    private SchemaContainer schema;

    /**
     * Maps XML namespace prefixes to XMP namespace objects.
     */
    private Map prefixes = new HashMap();

    /**
     * helper buffer for character data of an element
     */
    private StringBuffer charBuffer = new StringBuffer();

    /**
     * the registered property handlers
     */
    private List propertyHandler = new LinkedList();

    /**
     * keeps the RDF namespace definitions prefix
     */
    private String rdfPrefix = null;

    /**
     * whether the xpacket is marked as writable.
     */
    private boolean writable = false;

    
    /**
     * collection indices
     */
    private Map collIndices = new HashMap();

    /**
     * the current state of the parser
     */
    private State state;
    
    /**
     * Is the parser currently in an xap:Thumbnails element? 
     */
    private boolean contextThumbnails = false;

    /**
     * The prefix of the namespace "http://ns.adobe.com/xap/1.0/g/img/"
     */
    private String prefixXapGImg;
    
    /**
     * Parses the XMP part of the metadata. During the parsing process an
     * XMP-schema and all necessary properties are created and initialized.
     *
     * @param metadata metadata to be parsed.
     * @throws MetadataException error while parsing the metadata or no
     *                           {@link IPropertyHandler} registered
     */
    public void parseMetadata(InputStream metadata) throws MetadataException {
        // The stream is handed to SAX as a byte stream, so the reader detects the character
        // encoding itself.
        parseMetadata(new InputSource(metadata));
    }

    /**
     * Parses one XMP packet and reports properties to the registered handlers. Only the state
     * machine is reset per call. The prefix map, collection indices, writable flag and the first
     * RDF prefix stay on the instance between calls.
     */
    public void parseMetadata(InputSource metadata) throws MetadataException {

        //init variables
        this.schema = SchemaContainer.getInstance();

        //check property handler
        if (this.propertyHandler.size() == 0) {
            // At least one handler must be registered before parsing. With an empty list this
            // fails before any reader is created.
            throw new MetadataException("No IPropertyHandler set!", null);
        }

        XMLReader reader;

        try {
            reader = XMLReaderFactory.createXMLReader();

            // Namespace processing must stay on. startPrefixMapping fills the prefix map, and
            // startElement matches on uri and localName.
            reader.setFeature("http://xml.org/sax/features/namespaces", true);
            // With this off, xmlns declarations are not reported among element attributes, so
            // states see only the real attributes.
            reader.setFeature("http://xml.org/sax/features/namespace-prefixes", false);
            reader.setFeature("http://xml.org/sax/features/validation", false);
        } catch (SAXException e) {
            throw new MetadataException("Unable to instantiate parser ('org.apache.xerces.parsers.SAXParser').", e);
        }

        try {
            // start state machine with state start
            this.state = new StateStart(null);
            this.state.setXMPParser(this);

            // This object is the content, error and entity handler. The order of these calls does
            // not matter, but all must be set before parse.
            reader.setContentHandler(this);
            reader.setErrorHandler(this);
            reader.setEntityResolver(this);

            reader.parse(metadata);

        } catch (IOException e) {
            throw new MetadataException("Cannot read metadata!", e);
        } catch (SAXParseException p) {
            // This catch must stay before the SAXException catch. SAXParseException is a subclass,
            // and the reverse order does not compile.
            throw new MetadataException("XML-Error in metadata, line:" + p.getLineNumber() + ", column: " + p.getColumnNumber() + ", " + p.getMessage(), p);
        } catch (SAXException s) {
            throw new MetadataException("Parsing Error in metadata: '" + s.getMessage(), s);
        }
    }

    /**
     * Resolves every external entity to empty content so that no external
     * resources are read while parsing.
     */
    public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
        return new InputSource(new StringReader(""));
    }

    /**
     * Plain handlers are wrapped so the list only holds IExtPropertyHandler instances. Duplicates
     * are not checked, so registering a handler twice makes it run twice.
     */
    public void registerPropertyHandler(IPropertyHandler propertyHandler) {
    	if (!(propertyHandler instanceof IExtPropertyHandler)) {
    		propertyHandler = new PropertyHandlerAdapter(propertyHandler);
    	}
        this.propertyHandler.add(propertyHandler);
    }

    /**
     * Gets the RDF namespace prefix of the metadata
     * @return the RDF namespace prefix
     */
    /*pp*/ String getRdfPrefix() {
        return rdfPrefix;
    }

    /**
     * Sets whether the xpacket is writable.
     * @param w the writable flag
     */
    /*pp*/ void setWritable(boolean w) {
        writable = w;
    }

    /**
     * Is the xpacket writable?
     * @return the writable flag
     */
    /*pp*/ boolean isWritable() {
        return writable;
    }

    /**
     * is debug mode active?
     * @return true if the log has debug level enabled.
     */
    /*pp*/ boolean isDebug() {
        return getLog().getLevel() == 1;
    }

    /**
     * retrieves the log channel
     * @return {@link com.adobe.versioncue.core.logging.ILog}
     */
    /*pp*/ ILog getLog() {
        return MetadataComponent.getInstance().getLog();
    }

    
    /**
     * Retrieves a XMP element for an xml namespace prefix.
     * @param prefix the element to use
     * @return  the {@link IXMPElement} belonging to the xml namespace prefix
     */
    /*pp*/ IXMPElement getElementByPrefix(String prefix) {
        // Returns null for a prefix that is not currently mapped.
        return (IXMPElement) prefixes.get(prefix);
    }

    /**
     * Gets all registered property handler.
     * @return an {@link Iterator} for visiting all {@link IPropertyHandler}. 
     */
    /*pp*/ Iterator getPropertyHandler() {
        return this.propertyHandler.iterator();
    }

	/**
	 * Counters per property path start at 1. For example, the first call for "a/b" returns 1 and
	 * the next returns 2. After resetCollIndex("a/b") the count starts again at 1.
	 */
	int getNewCollIndex(String propPath) {
		Integer index = (Integer)this.collIndices.get(propPath);
		if ( index == null ) {
			index = new Integer(0);
		}
		index = new Integer(index.intValue()+1);
		
		this.collIndices.put(propPath, index);
		return index.intValue();
	}

	void resetCollIndex(String propPath) {
		this.collIndices.remove(propPath);
	}

	
	
	/**
     * Creates a property for use in properties without a defined property in the
     * schema and with undefined type.
     * @param namespace the namespace for that property
     * @return the newly created property object.
     */
    IXMPProperty createUnknownProperty(final String namespace) {
        // Placeholder for properties the schema does not define. It is typed as the schema's
        // "Text" type, reports itself as an internal, non-modifiable collection, and returns the
        // namespace as its name. All setters ignore their argument.
        IXMPProperty property = new IXMPProperty() {
            public String getGlobalID() {
                return null;
            }

            public IXMPElement getElement() {
                return null;
            }

            public void setElement(IXMPElement element) {
            }

            public String getName() {
                return namespace;
            }

            public void setName(String name) {
            }

            public String getDescription() {
                return "Unkown property";
            }

            public void setDescription(String description) {
            }

            public IXMPType getType() {
                return XMPParser.this.schema.getType("Text");
            }

            public void setType(IXMPType type) {
            }

            public int getCollType() {
                return 1;
            }

            public void setCollType(int collType) {
            }

            public int getOrderNo() {
                return 0;
            }

            public void setOrderNo(int serialNo) {
            }

            public void setAlias(IXMPAlias alias) {
            }

            public boolean isCollection() {
                return true;
            }

            public String getQName() {
                return null;
            }

            public boolean isModifiable() {
                return false;
            }

            public void setModifiable(boolean modifiable) {
            }

            public boolean isInternal() {
                return true;
            }

            public Integer getId() {
                return null;
            }

            public IXMPAlias getAlias() {
                return null;
            }
        };
        return property;
    }


    /**
     * This method is called at the beginning of the parsing process and at the
     * end of the parsing process.
     * At the beginning of the parsing process it's tested if there's an "xpacket"
     * available and gets the necessary information about the writable flag.
     * To set the writable flag the possible flags are 'w' for writable
     * and 'r' for read only.
     *
     * @param target the processing instruction target; only "xpacket" is handled
     * @param data is "begin" at the beginning of the parsing process and
     *   "end" at the end of the parsing process.
     *
     * @exception SAXException is thrown if the xpacket processing
     * instruction is malformed.
     */
    public void processingInstruction(String target, String data) throws SAXException {
        // Only "xpacket" instructions are handled. Other targets are ignored silently.
        if (target.equals("xpacket")) {
            if (data != null) {
                if (data.startsWith("begin=")) {
                    // A begin instruction is accepted only with the fixed packet id in single or
                    // double quotes. Otherwise it falls through to the exception below.
                    if (data.indexOf("id='W5M0MpCehiHzreSzNTczkc9d'") > 0 || data.indexOf("id=\"W5M0MpCehiHzreSzNTczkc9d\"") > 0) {
                        this.state = new StateXPacket(null);
                        this.state.setXMPParser(this);
                        return;
                    }
                } else if (data.startsWith("end=")) {
                    // Any 'w' in the end data marks the packet writable. Anything else leaves it
                    // read-only.
                    setWritable(data.indexOf("w") >= 0);
                    this.state = new StateEnd(null);
                    return;
                }
            }
            // Reached for xpacket with null data, a begin without the id, or data starting with
            // neither "begin=" nor "end=".
            throw new SAXException("Wrong processing instruction 'xpacket'");
        }
    }

    public void startPrefixMapping(String prefix, String uri) {
        if (isDebug()) {
            getLog().debug(this, "MAP PREFIX  : " + prefix + ":" + uri);
        }
        // If the prefix is redeclared, the last mapping to this namespace wins.
        if ( "http://ns.adobe.com/xap/1.0/g/img/".equals(uri)) {
        	this.prefixXapGImg = prefix;
        }
        // The first RDF prefix seen wins. Later declarations of the RDF namespace under another
        // prefix do not change it.
        if ((rdfPrefix == null) && uri.equals("http://www.w3.org/1999/02/22-rdf-syntax-ns#")) {
            rdfPrefix = prefix;
        }
        // Namespaces not in the schema container get a placeholder element, so lookups by prefix
        // never return null for a prefix mapped in the document.
        IXMPElement element = this.schema.getElementByNamespace(uri);
        if (element == null) {
            element = createUnknownElement(prefix, uri);
        }
        this.prefixes.put(prefix, element);
    }

    public void endPrefixMapping(String prefix) {
        if (isDebug()) {
            getLog().debug(this, "UNMAP PREFIX : " +
                    prefix
            );
        }
        this.prefixes.remove(prefix);
    }

    /**
     * handles element start tags.
     *
     * @param uri The Namespace URI, or the empty string if the
     *        element has no Namespace URI or if Namespace
     *        processing is not being performed.
     * @param localName The local name (without prefix), or the
     *        empty string if Namespace processing is not being
     *        performed.
     * @param qName The qualified name (with prefix), or the
     *        empty string if qualified names are not available.
     * @param attributes The attributes attached to the element.
     */
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {

        if( "Thumbnails".equals(localName) && "http://ns.adobe.com/xap/1.0/".equals(uri) ) {
        	this.contextThumbnails = true;
        }
        
        // States work with the prefix, which getElementByPrefix resolves through the current
        // mappings.
        String prefix = Helper.getNSPrefix(qName); 
        charBuffer.setLength(0);
        // announceChildElement may return a different state, and startElement must be called on
        // that returned state.
        this.state = this.state.announceChildElement(prefix , localName);
        this.state.startElement(prefix, localName, attributes);
    }

    /**
     * handles element end tags.
     *
     * @param uri The Namespace URI, or the empty string if the
     *        element has no Namespace URI or if Namespace
     *        processing is not being performed.
     * @param localName The local name (without prefix), or the
     *        empty string if Namespace processing is not being
     *        performed.
     * @param qName The qualified name (with prefix), or the
     *        empty string if qualified names are not available.
     */
    public void endElement(String uri, String localName, String qName) throws SAXException {

        if( "Thumbnails".equals(localName) && "http://ns.adobe.com/xap/1.0/".equals(uri) ) {
        	this.contextThumbnails = false;
        }

        // Text collected since the last start or end tag is trimmed. Whitespace-only text becomes
        // null, so states never receive an empty string.
        String s = charBuffer.toString().trim();
        if (s.length() == 0) {
            s = null;
        }
        // Clearing here keeps one element's text from leaking into the next element's value.
        charBuffer.setLength(0);
        state = state.endElement(s);
    }

    /**
     * a chunk of character data of an opened tag.
     * @param ch The characters.
     * @param start The start position in the character array.
     * @param length The number of characters to use from the
     *               character array.
     */
    public void characters(char[] ch, int start, int length)
    throws SAXException {
        // SAX may split one element's text across several calls. The chunks are joined here until
        // endElement.
        charBuffer.append(ch, start, length);
    }

    public void warning(SAXParseException exception) throws SAXException {
        String message =
                "XML-warning in file '"
                + exception.getSystemId()
                + "' line:" + exception.getLineNumber() + ". " + exception.getMessage();
        // Warnings are only logged at debug level, and parsing continues.
        getLog().debug(this, message);
    }

    public void error(SAXParseException exception) throws SAXException {
        // Recoverable errors end the parse just like fatal ones. parseMetadata turns them into a
        // MetadataException with line and column.
        throw exception;
    }

    public void fatalError(SAXParseException exception) throws SAXException {
        throw exception;
    }

    /**
     * creates an unknown object for unknown xml tags.
     *
     * @param prefix the XML namespace prefix
     * @param namespace the XML namespace.
     * @return either a Schema or a Type with undefined content depending whether
     *  the used namespace ends with '#' or not.
     */
    private static IXMPElement createUnknownElement(String prefix, final String namespace) {
        IXMPElement element = null;
        if (namespace.endsWith("#")) {
            element = createUnknownType(prefix, namespace);
        } else {
            element = createUnknownSchema(prefix, namespace);
        }
        return element;
    }

    /**
     * creates a simple type object with undefined content (for internal use)
     * @param namespace XML namespace for that type.
     * @return the newly created object.
     */
    private static IXMPType createUnknownType(String prefix, final String namespace) {

        // Placeholder type named "UNKNOWN" that ignores all setters. getProperties returns null
        // rather than an empty collection, so callers must check for null.
        return new IXMPType() {
            public String getGlobalID() {
                return null;
            }

            public IXMPVocabulary getVocabulary() {
                return null;
            }

            public void setVocabulary(IXMPVocabulary vocabulary) {
            }

            public boolean isResourceType() {
                return false;
            }

            public void setResourceType(boolean resource) {
            }

            public IXMPType getInherited() {
                return null;
            }

            public void setInherited(IXMPType inherited) {
            }

            public String getName() {
                return "UNKNOWN";
            }

            public void setName(String name) {
            }

            public String getNamespace() {
                return namespace;
            }

            public void setNamespace(String namespace) {
            }

            public String getPrefix() {
                return prefix;
            }

            public void setPrefix(String prefix) {
            }

            public String getDescription() {
                return null;
            }

            public void setDescription(String description) {
            }

            public Collection getProperties() {
                return null;
            }

            public boolean hasProperty(String name) {
                return false;
            }

            public IXMPProperty getProperty(String name) {
                return null;
            }

            public void addProperty(IXMPProperty property) {
            }

            public void removeProperty(IXMPProperty property) {
            }

            public boolean isModifiable() {
                return false;
            }

            public void setModifiable(boolean modifiable) {
            }

            public boolean isInternal() {
                return true;
            }

            public Integer getId() {
                return null;
            }
        };
    }

    /**
     * create schema object for internal use.
     *
     * @param namespace XML namespace for that type.
     * @return the newly created
     */
    private static IXMPSchema createUnknownSchema(String prefix, final String namespace) {

        // Placeholder schema named "UNKNOWN" with the same behaviour. getProperties and
        // getMappings return null, and no property is ever found.
        return new IXMPSchema() {
            public String getGlobalID() {
                return null;
            }

            public Collection getMappings() {
                return null;
            }

            public String getName() {
                return "UNKNOWN";
            }

            public void setName(String name) {
            }

            public String getNamespace() {
                return namespace;
            }

            public void setNamespace(String namespace) {
            }

            public String getPrefix() {
                return prefix;
            }

            public void setPrefix(String prefix) {
            }

            public String getDescription() {
                return null;
            }

            public void setDescription(String description) {
            }

            public Collection getProperties() {
                return null;
            }

            public boolean hasProperty(String name) {
                return false;
            }

            public IXMPProperty getProperty(String name) {
                return null;
            }

            public void addProperty(IXMPProperty property) {
            }

            public void removeProperty(IXMPProperty property) {
            }

            public boolean isModifiable() {
                return false;
            }

            public void setModifiable(boolean modifiable) {
            }

            public boolean isInternal() {
                return true;
            }

            public Integer getId() {
                return null;
            }
        };
    }


}
