package com.adobe.versioncue.webdav.property2xml;

import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webdav.property.ActiveLock;
import com.adobe.versioncue.webdav.property.Lockscope;
import com.adobe.versioncue.webdav.property.Locktype;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Implements methods to transform an ActiveLock object into the 
 * corresponding XML representation. The XML element to look for is as follows.
 * <pre>
 *  Syntax:
 * 
 * 	<!ELEMENT activelock (lockscope, locktype, depth, owner?, timeout?, locktoken?) >
 * 
 * 	<!ELEMENT lockscope (exclusive | shared) > 
 * 	<!ELEMENT locktype (write) >
 * 	<!ELEMENT depth (#PCDATA) >
 * 	<!ELEMENT owner ANY >
 * 	<!ELEMENT timeout (#PCDATA) >
 * 	<!ELEMENT locktoken (href+) >
 * 	<!ELEMENT href (#PCDATA) >
 * </pre>
 * </p>
 */
 public class ActiveLockBuilder extends WebDAVElementBuilder {
   
	/**
	 * Default constructor
	 */
	public ActiveLockBuilder() {
		super();
	}

	/**
	 * Transforms an ActiveLock object into its corresponding XML element.
	 * <pre>
	 * Syntax:
	 * 
	 *  	<!ELEMENT activelock (lockscope, locktype, depth, owner?, timeout?, locktoken?) >
	 * 
	 *  	<!ELEMENT lockscope (exclusive | shared) > 
	 * 		<!ELEMENT locktype (write) >
	 * 		<!ELEMENT depth (#PCDATA) >
	 * 		<!ELEMENT owner ANY >
	 * 		<!ELEMENT timeout (#PCDATA) >
	 * 		<!ELEMENT locktoken (href+) >
	 * 		<!ELEMENT href (#PCDATA) >
	 * </pre>
	 * </p>
	 * @param doc Bauhaus XML DOM tree.
     * @param build ActiveLock object.
	 * @param nsMap Global name space alias map.
	 * @param createNameSpaceAttr Add the namespace attributes to the current Element. 
	 * @return Element activelock.
	 */
	public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent)
	{
  	   // The argument is cast without a check, so anything other than an ActiveLock fails with a
  	   // ClassCastException.
  	   ActiveLock activeLock = (ActiveLock) build;
	   String nameSpace = activeLock.getNameSpace();
	   // Every child element uses the namespace of the ActiveLock itself and takes its alias from
	   // the shared nsMap.
	   Element activeLockElement = doc.createElement(super.setAliasToElementName("activelock", nameSpace, nsMap));
	   // Depth, owner and timeout are always written. Lockscope, locktype and locktoken are
	   // written only when the lock carries them. Children appear in the order of these calls.
	   addElementForDepth(doc, activeLockElement, activeLock, nameSpace, nsMap, userAgent);
	   addElementForLockScope(doc, activeLockElement, activeLock, nameSpace, nsMap, userAgent);
	   addElementForLockType(doc, activeLockElement, activeLock, nameSpace, nsMap, userAgent);
	   addElementForLocktoken(doc, activeLockElement, activeLock, nameSpace, nsMap, userAgent);
	   addElementForOwner(doc, activeLockElement, activeLock, nameSpace, nsMap, userAgent);
	   addElementForTimeout(doc, activeLockElement, activeLock, nameSpace, nsMap, userAgent);
	   // Sub-builders are called with false, so namespace declarations go only on the outermost
	   // element that is built with true.
	   if (createNameSpaceAttr) super.setNameSpacesToElement(activeLockElement, nsMap);
	   return activeLockElement;
	}

	/**
	 * Adds to the given activelock element the lockscope element
	 * <pre>
	 *  	<!ELEMENT lockscope (exclusive | shared) >
	 * </pre>
	 * </p>
	 * @param doc Bauhaus XML DOM tree.
	 * @param activeLockElement activelock Element.
     * @param activeLock ActiveLock object.
	 * @param nameSpace Current name space of the element.
	 * @param nsMap Global name space alias map.
	 */	
	protected void addElementForLockScope(Document doc, Element activeLockElement, ActiveLock activeLock, String nameSpace, NameSpaceAliasMap nsMap, IUserAgent userAgent)
	{
		Lockscope lockscope = activeLock.getLockScope();
		if (lockscope != null){
			// The builder is chosen by runtime class and user agent, so a client-specific builder
			// registered on the agent takes effect here.
			WebDAVElementBuilder builder = Property2XMLFactory.getInstance(lockscope,userAgent);
			Element lockscopeElement = builder.build(doc, lockscope, nsMap, false, userAgent);
			// If the sub-builder returns null, lockscope is left out.
			if (lockscopeElement != null) activeLockElement.appendChild(lockscopeElement);
        }
	}

	/**
	 * Adds to the given activelock element the locktype element
	 * <pre>
	 * 		<!ELEMENT locktype (write) >
	 * </pre>
	 * </p>
	 * @param doc Bauhaus XML DOM tree.
	 * @param activeLockElement activelock Element.
     * @param activeLock ActiveLock object.
	 * @param nameSpace Current name space of the element.
	 * @param nsMap Global name space alias map.
	 */		
	protected void addElementForLockType(Document doc, Element activeLockElement, ActiveLock activeLock, String nameSpace, NameSpaceAliasMap nsMap, IUserAgent userAgent)
	{
		Locktype locktype = activeLock.getLockType();
		if (locktype != null){
			WebDAVElementBuilder builder = Property2XMLFactory.getInstance(locktype,userAgent);
			Element locktypeElement = builder.build(doc, locktype, nsMap, false, userAgent);
			if (locktypeElement != null) activeLockElement.appendChild(locktypeElement);
        }
	}
	
	/**
	 * Adds to the given activelock element the depth element
	 * <pre>
	 * 		<!ELEMENT depth (#PCDATA) >
	 * </pre>
	 * </p>
	 * @param doc Bauhaus XML DOM tree.
	 * @param activeLockElement activelock Element.
     * @param activeLock ActiveLock object.
	 * @param nameSpace Current name space of the element.
	 * @param nsMap Global name space alias map.
	 */		
	protected void addElementForDepth(Document doc, Element activeLockElement, ActiveLock activeLock, String nameSpace, NameSpaceAliasMap nsMap, IUserAgent userAgent)
	{
		Element depth = doc.createElement(super.setAliasToElementName("depth", nameSpace, nsMap));
		int depthValue = activeLock.getDepth();
		// 0 is written as "0" and 1 as "1". Any other value, including negatives, is written as
		// "Infinity".
		switch (depthValue){
			case 0:depth.appendChild(doc.createTextNode("0"));break;
			case 1:depth.appendChild(doc.createTextNode("1"));break;
			default:depth.appendChild(doc.createTextNode("Infinity"));break;
		}
		activeLockElement.appendChild(depth);
	}
	
	/**
	 * Adds to the given activelock element the owner element
	 * <pre>
	 * 		<!ELEMENT owner ANY >
	 * </pre>
	 * </p>
	 * @param doc Bauhaus XML DOM tree.
	 * @param activeLockElement activelock Element.
     * @param activeLock ActiveLock object.
	 * @param nameSpace Current name space of the element.
	 * @param nsMap Global name space alias map.
	 */		
	protected void addElementForOwner(Document doc, Element activeLockElement, ActiveLock activeLock, String nameSpace, NameSpaceAliasMap nsMap, IUserAgent userAgent)
	{
		String ownerValue = activeLock.getOwner();
		Element owner = doc.createElement(super.setAliasToElementName("owner", nameSpace, nsMap));
		Node sub = null;
		// Only a value starting with "<" is parsed as markup. A plain name is written as text.
		if ((ownerValue != null) && (ownerValue.startsWith("<"))) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness keeps namespace URIs on the parsed nodes when they are adopted
			// into doc.
			factory.setNamespaceAware(true);
			DocumentBuilder domParser = null;
			Document newDoc = null;
			try{
				// reject DOCTYPE declarations so that no external entities are resolved
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				// The encoding is given explicitly, so the bytes do not depend on the platform
				// default charset.
				InputSource is = new InputSource(new ByteArrayInputStream(ownerValue.getBytes("UTF8")));
				domParser = factory.newDocumentBuilder();
				newDoc = domParser.parse(is);
				// The parsed root belongs to another Document and must be adopted into doc before
				// it can be appended.
				sub = (Element) adoptElement(doc,newDoc.getDocumentElement(),nsMap);
			}catch(Exception e){
				// Any failure, including malformed markup or a DOCTYPE rejected by the feature
				// above, falls back to the raw string as text, so the owner value is kept.
				sub = doc.createTextNode(ownerValue);
			}
		}else{
			sub = doc.createTextNode(ownerValue);			
		}
		owner.appendChild(sub);
		activeLockElement.appendChild(owner);
	}
	
	/**
	 * Adds to the given activelock element the locktoken element
	 * <pre>
	 * 		<!ELEMENT locktoken (href+) >
	 * 		<!ELEMENT href (#PCDATA) >
	 * </pre>
	 * </p>
	 * @param doc Bauhaus XML DOM tree.
	 * @param activeLockElement activelock Element.
     * @param activeLock ActiveLock object.
	 * @param nameSpace Current name space of the element.
	 * @param nsMap Global name space alias map.
	 */		
	protected void addElementForLocktoken(Document doc, Element activeLockElement, ActiveLock activeLock, String nameSpace, NameSpaceAliasMap nsMap, IUserAgent userAgent)
	{
		String locktokenValue = activeLock.getLockToken();
		if (locktokenValue != null) {
			Element locktoken = doc.createElement(super.setAliasToElementName("locktoken", nameSpace, nsMap));
			Element href = doc.createElement(super.setAliasToElementName("href", nameSpace, nsMap));
			// The stored token carries no scheme. For example, "1234" is written as
			// "opaquelocktoken:1234". A null token leaves out locktoken entirely.
			href.appendChild(doc.createTextNode("opaquelocktoken:" + locktokenValue));
			locktoken.appendChild(href);
			activeLockElement.appendChild(locktoken);
		}
	}
	
	/**
	 * Adds to the given activelock element the timeout element
	 * <pre>
	 * 		<!ELEMENT timeout (#PCDATA) >
	 * </pre>
	 * </p>
	 * @param doc Bauhaus XML DOM tree.
	 * @param activeLockElement activelock Element.
     * @param activeLock ActiveLock object.
	 * @param nameSpace Current name space of the element.
	 * @param nsMap Global name space alias map.
	 */		
	protected void addElementForTimeout(Document doc, Element activeLockElement, ActiveLock activeLock, String nameSpace, NameSpaceAliasMap nsMap, IUserAgent userAgent)
	{
		Element timeout = doc.createElement(super.setAliasToElementName("timeout", nameSpace, nsMap));
        Long timeoutValue = activeLock.getTimeout();
        // Null and 86400000 both produce "Infinite". Any other value v gives "Second-v", for
        // example 3600 gives "Second-3600".
        if ((timeoutValue != null) && (timeoutValue.longValue() != 86400000L)) 
			timeout.appendChild(doc.createTextNode("Second-"+timeoutValue.toString()));
		else timeout.appendChild(doc.createTextNode("Infinite"));
		activeLockElement.appendChild(timeout);
	}
}
