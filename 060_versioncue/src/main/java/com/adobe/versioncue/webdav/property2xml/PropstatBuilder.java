package com.adobe.versioncue.webdav.property2xml;

import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webdav.property.PropertyCollection;
import com.adobe.versioncue.webdav.property.Propstat;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Transforms a Propstat object into its corresponding XML element.
 * <pre>
 * Syntax:
 * 
 * <!ELEMENT propstat (prop, status, responsedescription?) >
 * </pre>
 */
public class PropstatBuilder extends WebDAVElementBuilder {

	/**
	 * Default constructor
	 */
	public PropstatBuilder() {
		super();
	}

	/**
	 * Transforms a Propstat object into its corresponding XML element.
	 * @param doc Bauhaus XML DOM tree.
	 * @param build Propstat object.
	 * @param nsMap Global name space alias map.
	 * @param createNameSpaceAttr Add the namespace attributes to the current Element.
	 * @return Element propstat.
	 */
	public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent) {
		Propstat propstat = (Propstat) build;
		String nameSpace = propstat.getNameSpace();
		Element propstatElement = doc.createElement(super.setAliasToElementName("propstat", nameSpace, nsMap));
		PropertyCollection propColl = propstat.getPropertyCollection();
		if (propColl != null) {
			Element element = Property2XMLFactory.getInstance(propColl, userAgent).build(doc, propColl, nsMap, false, userAgent);
			if (element != null) propstatElement.appendChild(element);
		}
		if (propstat.getStatus() != null) {
			propstatElement.appendChild(createTextElement(doc, "status", propstat.getStatus(), nameSpace, nsMap));
		}
		if (propstat.getResponsedescription() != null) {
			propstatElement.appendChild(createTextElement(doc, "responsedescription", propstat.getResponsedescription(), nameSpace, nsMap));
		}
		if (createNameSpaceAttr) super.setNameSpacesToElement(propstatElement, nsMap);
		return propstatElement;
	}
}
