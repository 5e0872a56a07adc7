package com.adobe.versioncue.webdav.property2xml;

import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webdav.property.Lockscope;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Transforms a Lockscope Property object into its corresponding XML element.
 * The XML element to look for is as follows.
 * <pre>
 * Syntax:
 * 
 * <!ELEMENT lockscope (exclusive | shared) > 
 * <!ELEMENT exclusive ANY > 
 * <!ELEMENT shared ANY >
 * </pre>
 */
public class LockscopeBuilder extends WebDAVElementBuilder {

	/**
	 * Default constructor
	 */
	public LockscopeBuilder() {
		super();
	}
	/**
	 * Transforms a Lockscope object into its corresponding XML element.
	 * </p>
	 * Syntax:
	 * <pre>
	 * 	<!ELEMENT lockscope (exclusive | shared) > 
	 * 	<!ELEMENT exclusive ANY >
	 * 	<!ELEMENT shared ANY >
	 * </pre>
	 * </p>
	 * @param doc Bauhaus XML DOM tree.
     * @param build Lockscope object.
	 * @param nsMap Global name space alias map.
	 * @param createNameSpaceAttr Add the namespace attributes to the current Element. 
	 * @return Element Lockscope <exclusive/> | <shared/>.
	 */
	public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent)
	{
  	   Lockscope lockScope = (Lockscope)build;
  	   String nameSpace = lockScope.getNameSpace();
       Element lockscopeElement = doc.createElement(super.setAliasToElementName("lockscope", nameSpace, nsMap));
       // 1 means shared. Every other value, including unknown ones, becomes exclusive, so
       // lockscope always has exactly one child.
       switch(lockScope.getLockscope()) {
         case 1:{
           lockscopeElement.appendChild(doc.createElement(super.setAliasToElementName("shared", nameSpace, nsMap)));
           break;
         }
         default:{
           lockscopeElement.appendChild(doc.createElement(super.setAliasToElementName("exclusive", nameSpace, nsMap)));
           break;
         }
       }
       // Declarations are added only when this is the outermost element being built.
       if (createNameSpaceAttr) super.setNameSpacesToElement(lockscopeElement, nsMap);
       return lockscopeElement;
	}
}
