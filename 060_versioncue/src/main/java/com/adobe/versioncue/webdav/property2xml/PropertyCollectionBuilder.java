package com.adobe.versioncue.webdav.property2xml;

import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webdav.property.PropertyCollection;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Transforms a PropertyCollection object into its corresponding XML element.
 * <pre>
 * Syntax:
 * 
 * <!ELEMENT prop ANY >
 * </pre>
 */
public class PropertyCollectionBuilder extends WebDAVElementBuilder {

	/**
	 * Default constructor
	 */
	public PropertyCollectionBuilder() {
		super();
	}

	/**
	 * Transforms a PropertyCollection object into its corresponding XML element.
	 * @param doc Bauhaus XML DOM tree.
	 * @param build PropertyCollection object.
	 * @param nsMap Global name space alias map.
	 * @param createNameSpaceAttr Add the namespace attributes to the current Element.
	 * @return Element prop.
	 */
	public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent) {
		PropertyCollection propColl = (PropertyCollection) build;
		Element propElement = doc.createElement(super.setAliasToElementName(propColl.getPropName(), propColl.getNameSpace(), nsMap));
		// Each property is built by the builder its class has for this user agent.
		Iterator iter = propColl.getProperties().iterator();
		while (iter.hasNext()) {
			Object prop = iter.next();
			Element element = Property2XMLFactory.getInstance(prop, userAgent).build(doc, prop, nsMap, false, userAgent);
			if (element != null) propElement.appendChild(element);
		}
		if (createNameSpaceAttr) super.setNameSpacesToElement(propElement, nsMap);
		return propElement;
	}
}
