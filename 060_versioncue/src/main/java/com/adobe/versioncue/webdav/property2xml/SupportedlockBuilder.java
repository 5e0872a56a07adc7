package com.adobe.versioncue.webdav.property2xml;

import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webdav.property.Lockscope;
import com.adobe.versioncue.webdav.property.Supportedlock;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Transforms a Supportedlock object into its corresponding XML element.
 * <pre>
 * Syntax:
 * 
 * <!ELEMENT supportedlock (lockentry)* >
 * <!ELEMENT lockentry (lockscope, locktype) >
 * </pre>
 */
public class SupportedlockBuilder extends WebDAVElementBuilder {

	/**
	 * Default constructor
	 */
	public SupportedlockBuilder() {
		super();
	}

	/**
	 * Transforms a Supportedlock object into its corresponding XML element.
	 * @param doc Bauhaus XML DOM tree.
	 * @param build Supportedlock object.
	 * @param nsMap Global name space alias map.
	 * @param createNameSpaceAttr Add the namespace attributes to the current Element.
	 * @return Element supportedlock.
	 */
	public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent) {
		Supportedlock supportedlock = (Supportedlock) build;
		String nameSpace = supportedlock.getNameSpace();
		Element supportedlockElement = doc.createElement(super.setAliasToElementName(supportedlock.getPropName(), nameSpace, nsMap));
		// The entries hold lockscopes and locktypes in the order they were added; each lockscope
		// opens a new lockentry, and a locktype goes into the current one.
		List entries = supportedlock.getLockentries();
		if (entries != null) {
			Element lockentry = null;
			Iterator iter = entries.iterator();
			while (iter.hasNext()) {
				Object entry = iter.next();
				if (lockentry == null || entry instanceof Lockscope) {
					lockentry = doc.createElement(super.setAliasToElementName("lockentry", nameSpace, nsMap));
					supportedlockElement.appendChild(lockentry);
				}
				Element element = Property2XMLFactory.getInstance(entry, userAgent).build(doc, entry, nsMap, false, userAgent);
				if (element != null) lockentry.appendChild(element);
			}
		}
		if (createNameSpaceAttr) super.setNameSpacesToElement(supportedlockElement, nsMap);
		return supportedlockElement;
	}
}
