package com.adobe.versioncue.webdav.property2xml;

import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webdav.property.PropertyElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Transforms a PropertyElement object into its corresponding XML element.
 * <pre>
 * Syntax:
 * 
 * <!ELEMENT propertyelement (#PCDATA)>
 * </pre>
 */
public class PropertyElementBuilder extends WebDAVElementBuilder {

	/**
	 * Default constructor
	 */
	public PropertyElementBuilder() {
		super();
	}

	/**
	 * Transforms a PropertyElement object into its corresponding XML element.
	 * @param doc Bauhaus XML DOM tree.
	 * @param build PropertyElement object.
	 * @param nsMap Global name space alias map.
	 * @param createNameSpaceAttr Add the namespace attributes to the current Element.
	 * @return Element named by the property.
	 */
	public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent) {
		PropertyElement prop = (PropertyElement) build;
		Element propElement = doc.createElement(super.setAliasToElementName(prop.getPropName(), prop.getNameSpace(), nsMap));
		// Without data the element stays empty, as when only property names are asked for.
		if (prop.getData() != null) propElement.appendChild(doc.createTextNode(prop.getData()));
		if (createNameSpaceAttr) super.setNameSpacesToElement(propElement, nsMap);
		return propElement;
	}
}
