package com.adobe.versioncue.webdav.property2xml;

import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webdav.property.ResourceType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Transforms a ResourceType object into its corresponding XML element.
 * <pre>
 * Syntax:
 * 
 * <!ELEMENT resourcetype (collection?) >
 * </pre>
 */
public class ResourceTypeBuilder extends WebDAVElementBuilder {

	/**
	 * Default constructor
	 */
	public ResourceTypeBuilder() {
		super();
	}

	/**
	 * Transforms a ResourceType object into its corresponding XML element.
	 * @param doc Bauhaus XML DOM tree.
	 * @param build ResourceType object.
	 * @param nsMap Global name space alias map.
	 * @param createNameSpaceAttr Add the namespace attributes to the current Element.
	 * @return Element resourcetype.
	 */
	public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent) {
		ResourceType resourceType = (ResourceType) build;
		String nameSpace = resourceType.getNameSpace();
		Element resourceTypeElement = doc.createElement(super.setAliasToElementName(resourceType.getPropName(), nameSpace, nsMap));
		if (resourceType.isCollection()) {
			resourceTypeElement.appendChild(doc.createElement(super.setAliasToElementName(ResourceType.RESOURCETYPE_COLLECTION, nameSpace, nsMap)));
		}
		if (createNameSpaceAttr) super.setNameSpacesToElement(resourceTypeElement, nsMap);
		return resourceTypeElement;
	}
}
