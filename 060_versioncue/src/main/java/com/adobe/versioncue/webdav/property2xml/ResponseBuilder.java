package com.adobe.versioncue.webdav.property2xml;

import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webdav.property.ResponseProperty;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Transforms a ResponseProperty object into its corresponding XML element.
 * <pre>
 * Syntax:
 * 
 * <!ELEMENT response (href, ((href*, status)|(propstat+)), responsedescription?) >
 * </pre>
 */
public class ResponseBuilder extends WebDAVElementBuilder {

	/**
	 * Default constructor
	 */
	public ResponseBuilder() {
		super();
	}

	/**
	 * Transforms a ResponseProperty object into its corresponding XML element.
	 * @param doc Bauhaus XML DOM tree.
	 * @param build ResponseProperty object.
	 * @param nsMap Global name space alias map.
	 * @param createNameSpaceAttr Add the namespace attributes to the current Element.
	 * @return Element response.
	 */
	public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent) {
		ResponseProperty resp = (ResponseProperty) build;
		String nameSpace = resp.getNameSpace();
		Element responseElement = doc.createElement(super.setAliasToElementName("response", nameSpace, nsMap));
		appendTextElements(doc, responseElement, "href", resp.getHref(), nameSpace, nsMap);
		if (resp.getStatus() != null) {
			responseElement.appendChild(createTextElement(doc, "status", resp.getStatus(), nameSpace, nsMap));
		}
		List propstats = resp.getPropstat();
		if (propstats != null) {
			Iterator iter = propstats.iterator();
			while (iter.hasNext()) {
				Object propstat = iter.next();
				Element element = Property2XMLFactory.getInstance(propstat, userAgent).build(doc, propstat, nsMap, false, userAgent);
				if (element != null) responseElement.appendChild(element);
			}
		}
		if (resp.getResponsedescription() != null) {
			responseElement.appendChild(createTextElement(doc, "responsedescription", resp.getResponsedescription(), nameSpace, nsMap));
		}
		if (createNameSpaceAttr) super.setNameSpacesToElement(responseElement, nsMap);
		return responseElement;
	}
}
