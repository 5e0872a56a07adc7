package com.adobe.versioncue.webdav.property2xml;

import com.adobe.versioncue.webapp.IUserAgent;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base of the builders that transform a WebDAV property object into its XML element.
 * </p>
 * Element names carry the alias of their name space ("D:prop"); the name space declarations
 * ("xmlns:D") are written once, on the outermost element.
 */
public abstract class WebDAVElementBuilder {

	/**
	 * Default constructor
	 */
	public WebDAVElementBuilder() {
		super();
	}

	/**
	 * Transforms the given property object into its corresponding XML element.
	 * @param doc Bauhaus XML DOM tree.
	 * @param build Property object.
	 * @param nsMap Global name space alias map.
	 * @param createNameSpaceAttr Add the namespace attributes to the current Element.
	 * @return the new element, not yet appended.
	 */
	public abstract Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent);

	/**
	 * Prefixes the element name with the alias of its name space; the name space gets an alias
	 * in the map when it has none yet. A null name space leaves the name as it is.
	 */
	protected String setAliasToElementName(String elementName, String nameSpace, NameSpaceAliasMap nsMap) {
		String alias = nsMap.getAliasForNameSpace(nameSpace);
		return (alias == null || alias.length() == 0) ? elementName : alias + ":" + elementName;
	}

	/**
	 * Creates an element holding the given text.
	 */
	protected Element createTextElement(Document doc, String elementName, String text, String nameSpace, NameSpaceAliasMap nsMap) {
		Element element = doc.createElement(setAliasToElementName(elementName, nameSpace, nsMap));
		element.appendChild(doc.createTextNode(text));
		return element;
	}

	/**
	 * Appends to the parent an element holding each text of the list; a null list adds none.
	 */
	protected void appendTextElements(Document doc, Element parent, String elementName, List texts, String nameSpace, NameSpaceAliasMap nsMap) {
		if (texts == null) return;
		Iterator iter = texts.iterator();
		while (iter.hasNext()) {
			parent.appendChild(createTextElement(doc, elementName, (String) iter.next(), nameSpace, nsMap));
		}
	}

	/**
	 * Declares every name space of the map on the given element.
	 */
	protected void setNameSpacesToElement(Element element, NameSpaceAliasMap nsMap) {
		Iterator iter = nsMap.getMapKeys().iterator();
		while (iter.hasNext()) {
			String nameSpace = (String) iter.next();
			element.setAttribute("xmlns:" + nsMap.getAliasForNameSpace(nameSpace), nameSpace);
		}
	}

	/**
	 * Copies a node parsed into another document into doc. Element and attribute names take the
	 * aliases of the map, and their name spaces are added to it; name space declarations are
	 * dropped, since setNameSpacesToElement writes them.
	 */
	protected Node adoptElement(Document doc, Node node, NameSpaceAliasMap nsMap) {
		if (node.getNodeType() != Node.ELEMENT_NODE) return doc.importNode(node, false);
		Element element = createElement(doc, node, nsMap);
		NamedNodeMap attrs = node.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Attr attr = (Attr) attrs.item(i);
			if ("http://www.w3.org/2000/xmlns/".equals(attr.getNamespaceURI())) continue;
			String name = attr.getNamespaceURI() == null ? attr.getName()
				: setAliasToElementName(attr.getLocalName(), attr.getNamespaceURI(), nsMap);
			element.setAttribute(name, attr.getValue());
		}
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			element.appendChild(adoptElement(doc, children.item(i), nsMap));
		}
		return element;
	}

	/**
	 * Creates in doc an empty element named like the given one, with the alias of its name space.
	 */
	private Element createElement(Document doc, Node node, NameSpaceAliasMap nsMap) {
		String name = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
		return doc.createElement(node.getNamespaceURI() == null ? name
			: setAliasToElementName(name, node.getNamespaceURI(), nsMap));
	}
}
