package com.adobe.versioncue.webdav.property2xml;

import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webdav.property.Locktype;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Transforms a Locktype object into the corresponding XML element.
 * The XML element to look for is as follows.
 * <pre> 
 * Syntax:
 * 
 * <!ELEMENT locktype (write) >
 * <!ELEMENT write ANY>
 * </pre>
 */
public class LocktypeBuilder extends WebDAVElementBuilder {

	/**
	 * Default constructor
	 */
	public LocktypeBuilder() {
		super();
	}
	
	/**
	 * Transforms a Locktype object into its corresponding XML element.
	 * </p>
	 * Syntax:
	 * <pre>
	 * 	<!ELEMENT locktype (write) >
	 * 	<!ELEMENT write ANY>
	 * </pre>
	 * </p>
	 * @param doc Bauhaus XML DOM tree.
     * @param build Locktype object.
	 * @param nsMap Global name space alias map.
	 * @param createNameSpaceAttr Add the namespace attributes to the current Element. 
	 * @return Element <write/>.
	 */
	public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent){
  	   Locktype lockType = (Locktype) build;
  	   String nameSpace = lockType.getNameSpace();
       Element locktypeElement = doc.createElement(super.setAliasToElementName("locktype", nameSpace, nsMap));
       // Only 0 produces write. Any other value leaves locktype with no child.
       switch(lockType.getLocktype()) {
         case 0:{
           locktypeElement.appendChild(doc.createElement(super.setAliasToElementName("write", nameSpace, nsMap)));
           break;
         }
         default:
           break;
       }
	   // Declarations are added only when this is the outermost element being built.
	   if (createNameSpaceAttr) super.setNameSpacesToElement(locktypeElement, nsMap);
	   return locktypeElement;
	}
}
