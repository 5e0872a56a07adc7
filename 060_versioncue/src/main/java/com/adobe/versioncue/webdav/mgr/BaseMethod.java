/*
 * Abstract base for WebDAV method handlers: each subclass implements execute, and the protected
 * helpers here turn request headers (If, Lock-Token, Depth, Timeout, Overwrite, Destination) and
 * XML bodies into lock, propfind and property objects, serialize result objects back into UTF-8
 * XML, and look up assets through the core asset controller. XML bodies go through one
 * namespace-aware DOM parser, and any parse failure becomes a 400 WebDavException. State shared
 * across calls is a static compiled timeout pattern used by every instance, and a per-thread URI
 * cache that getURI fills lazily and postExecute clears. Running postExecute after each execute
 * therefore keeps cached URIs from carrying over into the next request on the same thread.
 */
package com.adobe.versioncue.webdav.mgr;

import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.ICompositeStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.IStatusVisitor;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.CMDUtil;
import com.adobe.versioncue.core.utils.ETagGenerator;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IFile;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.model.utils.URICache;
import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webdav.exception.WebDavErrorResponse;
import com.adobe.versioncue.webdav.exception.WebDavException;
import com.adobe.versioncue.webdav.property.ActiveLock;
import com.adobe.versioncue.webdav.property.Lockscope;
import com.adobe.versioncue.webdav.property.Locktype;
import com.adobe.versioncue.webdav.property.Property;
import com.adobe.versioncue.webdav.property.PropertyCollection;
import com.adobe.versioncue.webdav.property.PropfindProperty;
import com.adobe.versioncue.webdav.property2xml.NameSpaceAliasMap;
import com.adobe.versioncue.webdav.property2xml.Property2XMLFactory;
import com.adobe.versioncue.webdav.property2xml.WebDAVElementBuilder;
import com.adobe.versioncue.webdav.protocol.IWebDAVMethod;
import com.adobe.versioncue.webdav.protocol.IWebDAVResponse;
import com.adobe.versioncue.webdav.protocol.WebDavComponent;
import com.adobe.versioncue.webdav.xml2property.PropertyParser;
import com.adobe.versioncue.webdav.xml2property.XML2PropertyFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.ecs.xml.XML;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Pattern;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.eclipse.core.runtime.IProgressMonitor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public abstract class BaseMethod implements IWebDAVMethod
{
    /**
     * Shared no-op progress monitor passed to controller queries such as the one in getFileItem.
     */
    protected static final IProgressMonitor NULLPROGRESS =
                                             ProgressMonitorFactory.getNullProgressMonitor();
    
    /**
     * Module identifier passed as the first argument of every WebDavException built here, for
     * example the 400 thrown by parseXML.
     */
    public static final  String MODUL_NAME = "WebDAV-CTL";
    
    /**
     * Compiled once in the static block and read by getTimeOut; it stays null if compilation
     * fails, because the failure is only logged.
     */
    private static Perl5Pattern lockTimePattern;
    
	/**
	 * Holds one URICache per thread for this handler instance; getURI creates it on first use and
	 * postExecute resets it to null.
	 */
	private ThreadLocal uriCache = new ThreadLocal();

    static 
    {
        Perl5Compiler  compiler = new Perl5Compiler();
        
        try 
        {
            // Matches "Second-600" or "seconds - 600" regardless of case and captures the digit
            // run as group 1; trailing text after the digits is allowed by the final ".*".
            lockTimePattern = (Perl5Pattern)compiler.compile("seconds?\\s*-\\s*(\\d+).*", 
                                                             Perl5Compiler.CASE_INSENSITIVE_MASK);
        }
        catch (MalformedPatternException e) 
        {
            WebDavComponent.log(null, "Init Perl5Matcher failed", 3);
        }
    }
    
    public abstract IWebDAVResponse execute(IProcessContext context,
                                            Path            resource, 
                                            Path            bindURI, 
                                            Map             headerMap, 
                                            Map             parameterMap, 
                                            InputStream     content) 
                                    throws Exception;

    public void postExecute() {
		// Drops this thread's URI cache so the next getURI call on the thread builds a fresh one.
		uriCache.set(null);
    }

    /**
     * Gets locktoken from Header value of the "If:" field
     * If more locktokens are in "If:" first occurrence is returned
     * @return Locktoken if locktoken was found, otherwise null
     */
    protected String getLocktokenFromIfHeader(Map header)
    {
        // Example: an If value of "(<opaquelocktoken:x1>)" finds the prefix, stops at '>', and
        // returns "opaquelocktoken:x1" with the prefix kept, unlike the Lock-Token variant.
        String locktoken = null;
        String ifHeaderField = (String)header.get(Header.IF);
        if(ifHeaderField != null)
        {
            int pos = ifHeaderField.indexOf(Header.OPAQUELOCKTOKEN);
            if(pos != -1)
            {
                // The closing '>' is preferred; ')' is used only when no '>' follows the token,
                // and with neither the result stays null.
                int closingBracket = ifHeaderField.indexOf(">", pos+1);
                if (closingBracket == -1) {
                    closingBracket = ifHeaderField.indexOf(")", pos+1);
                }
                if(closingBracket != -1)
                {
                    locktoken = ifHeaderField.substring(pos, closingBracket);
                    locktoken = locktoken.trim();
                }
            }
        }
        return locktoken;
    }
    /**
     * Gets locktoken from Header value of the "Lock-Token:" field
     * @return Locktoken if locktoken was found otherwise null
     */
    protected String getLocktokenFromLocktokenHeader(Map header)
    {
        // The lookup key is lower case, so the map must store header names in lower case for this
        // to find anything.
        String locktoken = (String)header.get(Header.LOCKTOKEN);
        if(locktoken != null)
        {
            locktoken = locktoken.trim();
            // Starts after whichever opening bracket appears later; with no bracket both indexes
            // are -1 and the cut starts at 0.
            int startCut = Math.max(locktoken.indexOf('<'), locktoken.indexOf('(')) + 1;
            int endCut=0;
            int e1 = locktoken.lastIndexOf('>');
            int e2 = locktoken.lastIndexOf(')');
            // With both '>' and ')' present the earlier one ends the token; with only one, max
            // picks the one that exists.
            if(e1>0 && e2>0){
                endCut = Math.min(e1, e2);
            }else{
                endCut = Math.max(e1, e2);
            }
            // Example: "<opaquelocktoken:x1>" gives startCut 1 and endCut at '>', yielding
            // "opaquelocktoken:x1", then getUUIDFromLocktoken returns "x1"; an unbracketed
            // "opaquelocktoken:x1" runs to the end of the string and also yields "x1".
            if (endCut == -1) {
                endCut = locktoken.length();
            }
            locktoken = getUUIDFromLocktoken(locktoken.substring(startCut, endCut));
        }
        return locktoken;
    }
    
    protected boolean isOverwriteSet(Map header)
    {
        String overwriteHeader = (String) header.get(Header.OVERWRITE);
        // A missing Overwrite header counts as true; otherwise only "T" in either case is true, so
        // "F" or any other value is false.
        return overwriteHeader != null ? overwriteHeader.equalsIgnoreCase(Header.OVERWRITE_TRUE) : true;
    }

    protected Path getDestinationPath(Map header, Path basePath) 
    {
        // Returns null when the header is absent or decoding fails; a Destination without an http
        // prefix becomes an empty path via removeHostFromResource.
        String path = (String) header.get(Header.DESTINATION);
        
        if (path != null) {
            try {
                path = removeHostFromResource(path, basePath);
                return Path.newInstance(path, "UTF8");
            }
            catch (UnsupportedEncodingException e) {
            }
        }

        return null;
    }

    /**
     * Generates the ETag from the file and stores it in the header
     */
    protected void setETagToHeader(IFile file, Map header)
    {
        if(file != null && header != null)
        {
            // The tag is wrapped in double quotes before storing, so a generated value abc is
            // stored as "abc" under the lower-case key etag.
            String eTag = generateETag(file);
            header.put("etag", "\""+eTag+"\"");
        }
    }

    protected String generateETag(IFile file)
    {
        try 
        {
            // The tag is derived from the head version's id, generation and content size, so it
            // changes whenever any of them changes.
            IAssetVersion head = file.getHead();
            return ETagGenerator.generate(head.getVersionId(), new Integer(head.getVersionGeneration()), head.getContentSize());
        } 
        catch (ModelException e) 
        {
            ILog log = WebDavComponent.getInstance().getLog();
            log.error(this, "Caught ModelException.", e);
            // Falls back to the current time in milliseconds, so a failing lookup yields a
            // different tag on every call.
            return String.valueOf(System.currentTimeMillis());
        }
        
    }
    
    /**
     * Parses the content of a Lock method. Gets the lockscope and locktype values
     * and builds a new ActiveLock element. This is the base of a PROPFIND-Locktoken
     * response.
     * Should only be called when a 'LOCK' method occurs and not when method is 'UNLOCK'
     */
    protected ActiveLock parseLockContent(IProcessContext context, InputStream content)
    throws WebDavException
    {
        ActiveLock lock   = new ActiveLock();
        Document document = null;
        Element root      = null;
        
        // parseXML either returns a document or throws, so a malformed body surfaces as a 400
        // before any lock properties are read.
        document = parseXML(context, content);
        if (document != null) {
            root = document.getDocumentElement();
            
            //Get lockprops
            NodeList propList = root.getChildNodes();
            int propListLength = propList.getLength();
            for(int elemPos=0; elemPos < propListLength; elemPos++)
            {
                Node requestedProperty = propList.item(elemPos);
                if(requestedProperty.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE)
                {
                    String lockpropName = requestedProperty.getLocalName();
    
                    // Only the local name is compared, so any namespace prefix on lockscope,
                    // locktype or owner is accepted.
                    if(lockpropName.equalsIgnoreCase("lockscope"))
                    {
                        String lockscope = getNodeValue(requestedProperty);
                        // The scope is the local name of the first element child: "shared" gives
                        // scope byte 1, and anything else, including "exclusive" or no child at
                        // all, gives 0.
                        if(lockscope.equalsIgnoreCase("shared"))
                            lock.setLockScope(new Lockscope((byte) 1));
                        else
                            lock.setLockScope(new Lockscope((byte) 0));
                    }
                    if(lockpropName.equalsIgnoreCase("locktype"))
                    {
                        String locktype = getNodeValue(requestedProperty);
                        // Only a "write" child sets a lock type; any other value leaves the
                        // ActiveLock's type unset.
                        if(locktype.equalsIgnoreCase("write"))
                            lock.setLockType(new Locktype((byte) 0));
                    }
                    if(lockpropName.equalsIgnoreCase("owner"))
                    {
                        lock.setOwner(getSubElements(requestedProperty.getChildNodes()));
                    }
                }
            }
        }
            
        return lock;
    }
    
    /**
     * Returns the XML text of the first element child, or, when there is none, the value of the
     * first child node (such as owner text); an empty owner gives null.
     */
    private String getSubElements(NodeList ownerElements)
    {
        for(int i=0; i<=ownerElements.getLength()-1;i++)
        {
            if(ownerElements.item(i).getNodeType() == Node.ELEMENT_NODE)
            {
                return getXMLSubTree(ownerElements.item(i));
            }
        }
        return ownerElements.getLength() > 0 ? ownerElements.item(0).getNodeValue() : null;
    }
    
    /**
     * Returns the XML text of an element <code>Node</code> and its subtree
     */
    private static String getXMLSubTree(Node elementNode)
    {
        // The element is rebuilt from its local name with the namespace URI written as a default
        // xmlns attribute, so the original prefix is not kept.
        XML doc = new XML(elementNode.getLocalName());
        String namespace = elementNode.getNamespaceURI();
        doc.addAttribute("xmlns",namespace);
        NamedNodeMap attr = elementNode.getAttributes();
        int attrCount     = attr.getLength();
        // Every attribute is copied by its qualified name and value, which also carries over any
        // namespace declarations present as attributes.
        for(int num=0;num < attrCount;num++)
        {
        	Node attrNode = attr.item(num);
        	doc.addAttribute(attrNode.getNodeName(),attrNode.getNodeValue());
        }
        Node tmp;
        NodeList nodes = elementNode.getChildNodes();
        int nChilds    = nodes.getLength();
        for(int nr=0;nr<nChilds;nr++)
        {
            tmp = nodes.item(nr);
            // Only element children (recursively) and text nodes are copied; comments, CDATA
            // sections and other node types are dropped.
            switch(tmp.getNodeType())
            {
                case Node.ELEMENT_NODE: 
                    doc.addElement(getXMLSubTree(tmp));
                    break;
                case Node.TEXT_NODE:
                    doc.addElement(tmp.getNodeValue());
                    break;
            }
        }
        return doc.toString();        
    }
    
    /**
     * Returns the local name of the first element child of a <code>Node</code>
     */
    private String getNodeValue(Node node)
    {
        // Although named for a value, this returns the local name of the first element child, for
        // example "shared" for a lockscope holding a shared element, and an empty string when
        // there is no element child.
        NodeList nodeList = node.getChildNodes();
        Node tmp;
        int nChilds = nodeList.getLength();
        for(int n=0;n<nChilds;n++)
        {
            tmp = nodeList.item(n);
            if(tmp.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE)
                return tmp.getLocalName();
        }
        return new String();
    }

    /**
     * Returns the first element child of a <code>Node</code>
     */
    private Node getNodeElement(Node node)    {
        NodeList nodeList = node.getChildNodes();
        Node tmp;
        int nChilds       = nodeList.getLength();
        for(int n=0;n<nChilds;n++)
        {
            tmp = nodeList.item(n);
            if(tmp.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE)
                return tmp;
        }
        return null;
    }

    /**
     * Creates a DOM parser and parses the content of an <code>InputStream</code>
     */
    private Document parseXML(IProcessContext context, InputStream content) 
                                        throws WebDavException
    {
        try
        {
          // Namespace awareness is required because callers match on getLocalName and
          // getNamespaceURI, which a non-namespace-aware parser leaves null.
          DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
          factory.setNamespaceAware(true);
          // keep external entities and DTDs out of request parsing
          try {
              factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
              factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
              factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
          }
          catch (ParserConfigurationException pce) {
          }
          factory.setExpandEntityReferences(false);
          DocumentBuilder domParser = factory.newDocumentBuilder();
          InputSource is = new InputSource(content);
          return domParser.parse(is);
        }
        catch(Exception e)
        {
            WebDavComponent.log(this,"Exception error:"+e.getMessage(), 3);
            throw new WebDavException(MODUL_NAME, 400, 
                                      WebDavComponent.getInstance().getLocMessage(context.getClientLocale(), 
                                                                                  "BAD_CONTENT_XML", 
                                                                                  new Object[]{e.getMessage()}));
        }
    }

    protected int getDepth(Map header)
    {
        // Absent header or any value other than "1" or "infinity" gives depth 0; "Infinity" maps
        // to Short.MAX_VALUE, 32767.
        int depthInt = 0;
        if(header != null)
        {
            String depth = (String) header.get(Header.DEPTH);
            if(depth != null)
            {
                if(depth.equals("1")){depthInt=1;}
                if(depth.equalsIgnoreCase("Infinity")){depthInt=Short.MAX_VALUE;}
            }
        }
        return depthInt;
    }

    protected Integer getTimeOut(Map header)
    {
        // Returns null for a missing header, for "infinite", for a value the pattern does not
        // match, or for digits too large for an int.
        Integer timeout = null;
        
        if (header != null) 
        {
            String time = (String) header.get(Header.TIME_OUT);
            
            if (time != null) 
            {
                if (!time.equalsIgnoreCase(Header.TIME_OUT_INFINITE)) 
                {
                    Perl5Matcher matcher = new Perl5Matcher();
                    
                    // contains searches anywhere in the value, so "Second-3600, Infinite" yields
                    // 3600.
                    if (matcher.contains(time, lockTimePattern)) 
                    {
                        MatchResult result = matcher.getMatch();
                        
                        // groups() counts the whole match as group 0, so the single capture group
                        // in the pattern gives 2 here.
                        if (result.groups() > 1) 
                        {
                            try {
                                 timeout = Integer.valueOf(result.group(1));
                            }
                            catch (NumberFormatException nfe) {
                                 timeout = null;
                            }
                        }
                    }
                }
            }
        }
        
        return timeout;
    }
    
    /**
     * Builds a new XML file from given object(s).
     * @param toBuild      A <code>PropertyCollection</code>, a <code>Property</code> or a <code>WebDAVException</code>
     * @return             The generated XML-Structure as <code>byte[]</code> object
     */
    protected byte[] buildXMLFromObject(Object toBuild, IUserAgent userAgent)
    {
        // A null object yields an empty byte array rather than an XML document.
        if(toBuild != null) {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            
            documentBuilderFactory.setNamespaceAware(true);
            documentBuilderFactory.setValidating(false);
            
            DocumentBuilder documentBuilder = null;
            
            try {
                documentBuilder = documentBuilderFactory.newDocumentBuilder();
            }
            catch (ParserConfigurationException e) {
                WebDavComponent.log(this, "Error Parserinitialisation : " + e.getMessage(), 3);
            }
            
            Document doc = documentBuilder.newDocument();
    
                // The builder is picked from the runtime type of the object, and the alias map
                // makes DAV: elements use the prefix D.
                WebDAVElementBuilder builder = Property2XMLFactory.getInstance(toBuild, userAgent);
                NameSpaceAliasMap    nsMap   = new NameSpaceAliasMap();
            
                nsMap.addNameSpaceAlias("DAV:","D");
            
                Element toBuildElement = builder.build(doc, toBuild, nsMap, true, userAgent);
                               
                doc.appendChild(toBuildElement);
           
                OutputFormat      format = new OutputFormat(doc,"UTF-8",false);
                StringWriter      writer = new StringWriter();
                // Overrides the named-entity lookup so apostrophe and ampersand get no named
                // entity reference from it, while every other character uses the serializer's
                // default lookup.
                XMLSerializer     serial = new XMLSerializer(writer,format){
                        protected String getEntityRef(int ch) {
                            if (ch == '\'' || ch == '&')
                                return null;
                            else
                                return super.getEntityRef(ch);
                        }
                    };
            
                try {
                    serial.asDOMSerializer();
                    serial.serialize(doc);
                }
                catch (IOException e) {
                    WebDavComponent.log(this, "Error generating WebDAV response : " + e.getMessage(), 3);
                }
                
                try {
                    // The serializer was set to UTF-8, and the string is encoded with the same
                    // charset so the declared encoding matches the bytes.
                    return writer.toString().getBytes("UTF8");
                }
                catch (UnsupportedEncodingException e) {
                    WebDavComponent.log(this, "Usupported encoding : " + e.getMessage(), 3);
                }
        }
        
        return new byte[0];
    }

    protected PropfindProperty parsePropfindContent(IProcessContext context,
                                                    InputStream     is, 
                                                    Integer         contentLength) 
                                            throws WebDavException
    {
        // Selection 0 is used when there is no stream or the content length is missing or not
        // positive, so an empty PROPFIND body never reaches the parser.
        PropfindProperty propFindProp = new PropfindProperty();
        if(is != null)
        {
            if(contentLength != null && contentLength.intValue() > 0)
            {
                Document document = parseXML(context, is);
                if (document != null) {
                    Element rootElement = document.getDocumentElement();
                    String  rootName    = rootElement.getLocalName();
                    // A root other than propfind, or a first child that is neither propname nor
                    // prop, leaves the selection a new PropfindProperty starts with.
                    if(rootName.equalsIgnoreCase("propfind"))
                    {
                        String subNodeName = getNodeValue(rootElement);
                        if(subNodeName.equalsIgnoreCase("propname"))
                        {
                            // propname gives selection 1 with no property list.
                            propFindProp.setSelection(1);
                        }
                        else
                        if(subNodeName.equalsIgnoreCase("prop"))
                        {
                            // prop gives selection 2, and the listed properties are parsed with
                            // onlyElements true.
                            Element propElem = (Element)getNodeElement(rootElement);
                            propFindProp.setSelection(2);
                            propFindProp.setPropertyCollection(parsePropertyContent(propElem, true));
                        }
                    }
                }
            }
            else {
                propFindProp.setSelection(0);
            }
        }
        else {
            propFindProp.setSelection(0);
        }
        return propFindProp;
    }

    protected PropertyCollection parsePropertyContent(Element rootElement,
                                                      boolean onlyElements)
    {
        PropertyCollection propColl = new PropertyCollection();
        if(rootElement != null)
        {
            String nameSpace  = rootElement.getNamespaceURI();
            // An element outside the DAV: namespace yields an empty collection without logging;
            // one in DAV: but not named prop is logged and also yields an empty collection.
            if("DAV:".equalsIgnoreCase(nameSpace))
            {
                String prop = rootElement.getLocalName();
                if(prop.equalsIgnoreCase("prop"))
                {
                   NodeList nl = rootElement.getChildNodes();
                   int size = nl.getLength();
                   for(int i=0;i<size;i++)
                   {
                       Node n = nl.item(i);
                       if(n.getNodeType()==org.w3c.dom.Node.ELEMENT_NODE)
                       {
                           Element currElem = (Element) n;
                           // Each element child is converted by a parser chosen from its local
                           // name and namespace, so unknown or custom properties depend on what
                           // XML2PropertyFactory returns for them.
                           Property property = getPropertyFromXML(currElem, onlyElements);
                           propColl.addProperty(property);
                       }
                   }
                }
                else
                {
                    WebDavComponent.log(this, "Invalid Namespace for tag \"prop\"", 3);
                }
            }
        }
        return propColl;
    }

    private Property getPropertyFromXML(Element propertyElem,
                                        boolean onlyElement)
    {
         Property newProp                        = null;
         String elementName                      = propertyElem.getLocalName();
         String nameSpace                        = propertyElem.getNamespaceURI();
         PropertyParser pp                       = XML2PropertyFactory.getPropertyBuilder(elementName, nameSpace);
         newProp                                 = pp.parserXML(propertyElem, onlyElement);
         return newProp;       
    }

    protected void parseProppatchContent(IProcessContext context,
                                         InputStream     is, 
                                         PropertyCollection setProp, 
                                         PropertyCollection removeProp) 
                                 throws Exception
    {
        try 
        {
            // A null stream leaves both caller-owned collections untouched; results are only
            // appended, never cleared.
            if(is != null)
            {
                Document doc = parseXML(context, is);
                Element  root = doc.getDocumentElement();
				
                if(root != null)
                {
                    String rootName = root.getLocalName();
                    // The root must be propertyupdate; each set or remove child feeds its element
                    // children, normally prop, into setProp or removeProp in document order.
                    if(rootName.equalsIgnoreCase("propertyupdate"))
                    {
                        NodeList srList=root.getChildNodes();
    
                        if(srList != null)
                        {
                            int srlength=srList.getLength();
                            for(int i=0;i<srlength;i++)
                            {
                                Node srchild=srList.item(i);
                                if(srchild.getNodeType()==org.w3c.dom.Node.ELEMENT_NODE)
                                {
                                    PropertyCollection propCollUsed = null;
                                    String childName = srchild.getLocalName();
                                    // Passing null for setProp or removeProp makes the matching
                                    // branch skip that kind of instruction, and children with
                                    // other names are skipped as well.
                                    if(childName.equalsIgnoreCase("set"))
                                    {
                                        propCollUsed = setProp;
                                    }
                                    else
                                    if(childName.equalsIgnoreCase("remove"))
                                    {
                                        propCollUsed = removeProp;
                                    }
                                    if(propCollUsed != null)
                                    {
                                        NodeList props=srchild.getChildNodes();
                                        if(props != null)
                                        {
                                            int propList=props.getLength();
                                            for(int j=0;j<propList;j++)
                                            {
                                                Node prop=props.item(j);
                                                if(prop.getNodeType()==org.w3c.dom.Node.ELEMENT_NODE)
                                                {
                                                    // onlyElements is false here, unlike PROPFIND,
                                                    // because PROPPATCH set instructions carry property
                                                    // values that the parsers must keep.
                                                    PropertyCollection tempColl = parsePropertyContent((Element)prop, false);
                                                    if(tempColl != null)
                                                    {
                                                        propCollUsed.addProperties(tempColl.getProperties());
                                                    }
                                                }
                                            }
                                        } 
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch(WebDavException e) {
                throw e;
        }
    }
    
    protected String getUUIDFromLocktoken(String locktoken)
    {
        // Strips a leading "opaquelocktoken:" so "opaquelocktoken:x1" becomes "x1"; tokens without
        // that exact lower-case prefix, and null, are returned as given.
        if((locktoken!=null) && (locktoken.startsWith("opaquelocktoken:")))
        {
            return locktoken.substring("opaquelocktoken:".length(),locktoken.length());
        }
        return locktoken;
    }

    protected String getHTTPStatus(int errCode) {
        // Example: 423 gives "HTTP/1.1 423 Locked"; an unlisted code such as 418 is logged and
        // returns "HTTP/1.1 418 " with an empty reason.
        String errCodeString = "";
		
        switch(errCode)
        {
            case 200:errCodeString = "OK"; break;
            case 102:errCodeString = "Processing";break; 
            case 204:errCodeString = "No Content";break; 
            case 201:errCodeString = "Created";break; 
            case 400:errCodeString = "Bad Request";break; 
            case 401:errCodeString = "Unauthorized";break; 
            case 423:errCodeString = "Locked";break; 
            case 412:errCodeString = "Precondition Failed";break; 
            case 404:errCodeString = "Not Found";break; 
            case 507:errCodeString = "Insufficient Storage";break; 
            case 424:errCodeString = "Failed Dependency";break; 
            case 207:errCodeString = "Multi Status";break; 
            case 422:errCodeString = "Unprocessable Entity";break; 
            case 500:errCodeString = "Internal Server Error";break; 
            case 409:errCodeString = "Conflict";break; 
            case 403:errCodeString = "Forbidden";break; 
            case 405:errCodeString = "Method Not Allowed";break; 
            default:WebDavComponent.getInstance().getLog().info(this,"Unexpected Status Code: "+errCode);break; 
        }
        return "HTTP/1.1 "+String.valueOf(errCode)+" "+errCodeString;
    }

    /**
     * Decode the given URL
     * 
     * @param p a URL-Path
     * @return a decoded URL-Path, the given path if it can't decode
     */
    protected Path decodeURL(Path p) 
    {
        try {
            // Rebuilds the path from its own string with UTF-8 decoding; if that charset is
            // refused, the path is returned unchanged.
            return Path.newInstance(p.toString(), "UTF8");
        }
        catch (UnsupportedEncodingException e) {
            WebDavComponent.log(this, e.getMessage(), 3);
        }
        
        return p;
    }

    protected String removeHostFromResource(String src, Path basePath)
    {
        // Returns an empty string for a null argument, for a value not starting with "http", or
        // when the base path is not found after the host.
        if(src != null && basePath != null)
        {
            String base = basePath.toString();
            if(src.startsWith("http"))
            {
                int hostEnd = src.indexOf('/', src.indexOf("//") + 2);
                int pos = hostEnd == -1 ? -1 : src.indexOf(base, hostEnd);
                if(pos == -1)
                {
                    return "";
                }
                pos += base.length();
                // A base ending in '/' already consumed the separator; otherwise one more
                // character is skipped to drop the slash that follows the base.
                if(base.charAt(base.length()-1) == '/')
                {
                    src = src.substring(pos);
                }
                else
                {
                    src = src.substring(pos+1);
                }
                return src;
            }
        }
        return "";
    }

    protected IFileItem getFileItem(IProcessContext context, Path p) throws BauhausException
    {
        IAssetController controller = WebDavComponent.getCoreController();
        URI uri           = createURI(p);
        // Lookup filters through DavPredicate, so phantom assets count only when locked; with
        // several matches the first is taken, and none gives null.
        IAsset[] assets = controller.getAssetsByURI(context, BaseMethod.NULLPROGRESS, uri, 0, false, new DavPredicate());
        if(assets.length > 0)
            return (IFileItem)assets[0];
        return null;
    }

    protected IAsset[] getPayloadItems(IStatus status)
    {
        IAssetController aCtl = WebDavComponent.getCoreController();
        return aCtl.getAssetsFromStatus(status);
    }

    protected IAsset getFirstPayloadItem(IStatus status)
    {
        IAsset[] assets = getPayloadItems(status);
        // Returns null when the controller reports no assets from the status.
        return assets != null && assets.length > 0 ? assets[0] : null;
    }


    protected IFileContainer getParentFileItem(IProcessContext context, Path p) throws BauhausException
    {
        // Looks up the path minus its last segment; the cast assumes the parent asset found is a
        // container.
        return (IFileContainer)getFileItem(context, p.removeLastSegment());
    }
    
    /**
     * Generates a Persistent Property key for Persistung Property in Version Cue
     * @param nameSpace namespace of the property
     * @param localpart local name of the property
     * @return the property key
     */
    protected String generatePersistentPropKey(URI uri, String nameSpace, String localpart)
    {
        // The key depends only on namespace and local part, so the same property name maps to the
        // same key for every resource.
        return CMDUtil.generatePropKey(nameSpace, localpart);
    }

    protected String getNameSpaceFromPersistentPropKey(String key)
    {
        return CMDUtil.getNamespaceFromPropKey(key);
    }
    
    protected String getLocalpartFromPersistentPropKey(String key)
    {
        return CMDUtil.getLocalpartFromPropKey(key);
    }

    public static IAsset createDAVAsset(Path p)
    {
        return new DAVAsset(createURI(p));
    }

    public static URI createURI(Path p)
    {
        // The path slot is forced absolute, so "a/b" and "/a/b" produce the same URI.
        String[] parts = new String[5];
        parts[0]       = "files";
        parts[1]       = null;
        parts[2]       = p.forceAbsolute().toString();
        parts[3]       = null;
        parts[4]       = null;
        return URI.newInstance(parts);
    }
    
    protected String convertAssetToHref(Path basePath, IAsset file) throws ModelException {
        String path = "/";

      try {
            if (file.isContainer()) {
                // Containers get a trailing slash through forcePathToFolder, so a folder href ends
                // with '/' while a file href does not.
                path = basePath.append(this.getURI(file).getPath()).forcePathToFolder().toString("UTF8",  true);
            }
            else {
                path = basePath.append(this.getURI(file).getPath()).toString("UTF8",  true);
                }
        } catch (UnsupportedEncodingException e) {
            // no handling here
        }
            
        return path;
    }
    
    protected URI getURI(IAsset asset) throws ModelException {
        // The cache is created lazily per thread and kept until postExecute, so repeated URI
        // lookups within one request share it.
        URICache cache = (URICache)this.uriCache.get();
        
        if (cache == null) {
            cache = new URICache();
            this.uriCache.set(cache);
        }

        return asset.getURI(cache);
    }
    
    protected IStatus getSubStatus(IStatus status) {
        assert status != null : "status != null";
        
        // A one-element array lets the anonymous visitor record its result, since a captured local
        // must be final.
        final IStatus[] result = {null};
       
        IStatusVisitor visitor = new IStatusVisitor() {
            // Returning true makes the visitor descend into composite children.
            public boolean visitCompositeStatus(ICompositeStatus otherStatus) {
                return true;
            }
        
            public void visitStatus(IStatus otherStatus) {
                // Only the first non-composite status reached is kept; if none is visited the
                // method returns null.
                if (result[0] == null) {
                    result[0] = otherStatus;
                }
            }
        }; 
        status.accept(visitor);

        return result[0];
    }
    
    public void validateAssetNotFound(IProcessContext context, IAsset asset, Path pathNotFound) throws WebDavErrorResponse {
        if (asset == null) {
            throw new WebDavErrorResponse(context, 404, "FILE_NOT_FOUND", pathNotFound.toString());
        }
    }
    
    protected void validatePathSegmentCount(IProcessContext context, Path path) throws WebDavErrorResponse {
        // A path such as "/a" has one segment and is rejected with 409; "/a/b" passes.
        if (path.segmentCount() < 2) {
            throw new WebDavErrorResponse(context, 409, "ERROR_INVALID_PATH", path);
        }
    }
    
    protected void validatePathNotNull(IProcessContext context, Path path, String errorString) throws WebDavErrorResponse {
        if (path == null) {
            throw new WebDavErrorResponse(context, 409, "DESTINATION_NOT_SET", errorString);
        }
    }
    
    /** 
     * Predicate used to identify valid WebDAV resources
     */
    protected class DavPredicate implements IPredicate {
        /**
         * Selects assets that are not phantoms, and phantom assets only while they hold a lock; a
         * ModelException is logged and the asset is not selected.
         */
        public boolean select(Object o) {
            try {
                IAsset asset = (IAsset)o;
                return !asset.isPhantom() || asset.getLock() != null;
            }
            catch (ModelException e) {
                ILog log = WebDavComponent.getInstance().getLog();

                log.error(this, "Caught ModelException.", e);
                
                return false;
            }
           
        }
    }

    protected static final class MethodName {
        public static final String GET      = "GET";
        public static final String PUT      = "PUT";    
        public static final String LOCK     = "LOCK";   
        public static final String UNLOCK   = "UNLOCK"; 
        public static final String MKCOL    = "MKCOL";  
        public static final String COPY     = "COPY";   
        public static final String MOVE     = "MOVE";   
        public static final String DELETE   = "DELETE"; 
        public static final String PROPFIND = "PROPFIND";
        public static final String PROPPATCH= "PROPPATCH"; 
        public static final String HEAD     = "HEAD";
        public static final String OPTIONS  = "OPTIONS";
    }

    protected static final class Header {
        /**
         * These keys are lower case because request header lookups here use them directly as map
         * keys.
         */
        public static final String DESTINATION       = "destination";
        public static final String IF                = "if";
        public static final String DEPTH             = "depth";
        public static final String OVERWRITE         = "overwrite"; 
        /**
         * Compared case-insensitively in isOverwriteSet, so "t" also counts as true.
         */
        public static final String OVERWRITE_TRUE    = "T";
        public static final String LOCKTOKEN         = "lock-token";
        /**
         * Searched for in the If header without the colon, so the extracted token still starts
         * with "opaquelocktoken:".
         */
        public static final String OPAQUELOCKTOKEN   = "opaquelocktoken";
        public static final String MS_AUTHOR         = "MS-Author-Via";
    	public static final String DAV               = "DAV";
    	public static final String DAV_VERSION       = "1,2";
    	public static final String OPTIONS_ALLOW     = "Allow"; 
        /**
         * Lookup key for getTimeOut, whose value is compared with TIME_OUT_INFINITE ignoring case
         * before the pattern is applied.
         */
        public static final String TIME_OUT          = "timeout";
        public static final String TIME_OUT_INFINITE = "infinite";
        public static final String CONTENTTYPE       = "content-type";
        public static final String CONTENTLENGTH     = "content-length";
    }
}
