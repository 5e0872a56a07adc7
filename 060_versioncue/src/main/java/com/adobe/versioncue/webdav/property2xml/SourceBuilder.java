package com.adobe.versioncue.webdav.property2xml;

import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webdav.property.Link;
import com.adobe.versioncue.webdav.property.Source;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Transforms a Source object into its corresponding XML element.
 * <pre>
 * Syntax:
 * 
 * <!ELEMENT source (link)* >
 * <!ELEMENT link ((src+, dst+) | (dst+, src+)) >
 * </pre>
 */
public class SourceBuilder extends WebDAVElementBuilder {

	/**
	 * Default constructor
	 */
	public SourceBuilder() {
		super();
	}

	/**
	 * Transforms a Source object into its corresponding XML element.
	 * @param doc Bauhaus XML DOM tree.
	 * @param build Source object.
	 * @param nsMap Global name space alias map.
	 * @param createNameSpaceAttr Add the namespace attributes to the current Element.
	 * @return Element source.
	 */
	public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent) {
		Source source = (Source) build;
		String nameSpace = source.getNameSpace();
		Element sourceElement = doc.createElement(super.setAliasToElementName(source.getPropName(), nameSpace, nsMap));
		Iterator links = source.getLinks().iterator();
		while (links.hasNext()) {
			Link link = (Link) links.next();
			Element linkElement = doc.createElement(super.setAliasToElementName("link", nameSpace, nsMap));
			appendTextElements(doc, linkElement, "src", link.getSource(), nameSpace, nsMap);
			appendTextElements(doc, linkElement, "dst", link.getDestination(), nameSpace, nsMap);
			sourceElement.appendChild(linkElement);
		}
		if (createNameSpaceAttr) super.setNameSpacesToElement(sourceElement, nsMap);
		return sourceElement;
	}
}
