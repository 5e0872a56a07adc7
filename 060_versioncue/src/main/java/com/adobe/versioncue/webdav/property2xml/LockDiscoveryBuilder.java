package com.adobe.versioncue.webdav.property2xml;

import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webdav.property.ActiveLock;
import com.adobe.versioncue.webdav.property.Lockdiscovery;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Transforms a Lockdiscovery object into its corresponding XML element.
 * </p>
 * Type: Lockdiscovery Element
 * </p>
 * <p>
 * Syntax:
 * <pre>
 * 	<!ELEMENT creationdate  (#PCDATA) >
 * 	<!ELEMENT displayname (#PCDATA) >
 * 	<!ELEMENT getcontentlanguage (#PCDATA) >
 * 	<!ELEMENT getcontentlength (#PCDATA) >
 * 	<!ELEMENT getcontenttype  (#PCDATA) >
 * 	<!ELEMENT getetag  (#PCDATA) >
 * 	<!ELEMENT getlastmodified  (#PCDATA) >
 * 	<!ELEMENT resourcetype (collection?) >
 * 	<!ELEMENT supportedlock (lockentry)*>
 * 	<!ELEMENT lockdiscovery (activelock)*>
 * 
 * 	<!ELEMENT activelock (lockscope, locktype, depth, owner?, timeout?, locktoken?) >
 * 
 *  <!ELEMENT lockscope (exclusive | shared) > 
 * 	<!ELEMENT locktype (write) >
 * 	<!ELEMENT depth (#PCDATA) >
 * 	<!ELEMENT owner ANY >
 * 	<!ELEMENT timeout (#PCDATA) >
 * 	<!ELEMENT locktoken (href+) >
 * 	<!ELEMENT href (#PCDATA) >
 * 	
 * 	<!ELEMENT propertyelement (#PCDATA)>
 * 	<!ATTLIST propertyelement nsAttribute CDATA #IMPLIED>
 * </pre>
 * </p>
 */
public class LockDiscoveryBuilder extends WebDAVElementBuilder {

	/**
	 * Default constructor
	 */
	public LockDiscoveryBuilder() {
		super();
	}
	/**
	 * Transforms a Lockdiscovery object into its corresponding XML element.
	 * </p>
	 * Syntax:
	 * <pre>
	 * 	<!ELEMENT lockdiscovery (activelock)*>
	 * 
	 * 	<!ELEMENT activelock (lockscope, locktype, depth, owner?, timeout?, locktoken?) >
	 * 
	 *  <!ELEMENT lockscope (exclusive | shared) > 
	 * 	<!ELEMENT locktype (write) >
	 * 	<!ELEMENT depth (#PCDATA) >
	 * 	<!ELEMENT owner ANY >
	 * 	<!ELEMENT timeout (#PCDATA) >
	 * 	<!ELEMENT locktoken (href+) >
	 * 	<!ELEMENT href (#PCDATA) >
	 * </pre>
	 * </p>
	 * @param doc Bauhaus XML DOM tree.
     * @param build Lockdiscovery object.
	 * @param nsMap Global name space alias map.
	 * @param createNameSpaceAttr Add the namespace attributes to the current Element. 
	 * @return Element Lockdiscovery (Lockdiscovery <activelock/>*).
	 */
	public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent){
		// The assert runs only when assertions are enabled. Otherwise a null doc fails at
		// createElement with a NullPointerException.
		assert(doc != null):"Document can not be null";
  	   Lockdiscovery ld = (Lockdiscovery) build;
  	   String nameSpace = ld.getNameSpace();
       Element lockdiscovery = doc.createElement(super.setAliasToElementName("lockdiscovery",nameSpace, nsMap));
       // A null list yields an empty lockdiscovery element, meaning the resource has no locks.
       List activeLocks = ld.getActiveLock();
       if (activeLocks != null) {
     	  Iterator iter = activeLocks.iterator();
     	  while (iter.hasNext()) {
     		  // Entries must be ActiveLock instances, or the cast throws ClassCastException.
     		  ActiveLock currActiveLock = (ActiveLock)iter.next();
			  // The builder is resolved per lock through the user agent, so the WebDAVFS agent
			  // gets the ActiveLockBuilder registered for it in Property2XMLFactory.
			  WebDAVElementBuilder webBuilder = Property2XMLFactory.getInstance(currActiveLock,userAgent);
			  // false keeps the namespace declarations on lockdiscovery rather than repeating them
			  // on each activelock.
			  Element element = webBuilder.build(doc, currActiveLock, nsMap, false, userAgent);
			  if (element != null){
				 lockdiscovery.appendChild(element);
			  }
     	 }
       }
       if (createNameSpaceAttr) super.setNameSpacesToElement(lockdiscovery, nsMap);
       return lockdiscovery;
	}


}
