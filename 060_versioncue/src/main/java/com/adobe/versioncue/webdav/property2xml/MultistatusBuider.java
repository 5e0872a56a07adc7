package com.adobe.versioncue.webdav.property2xml;

import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webdav.property.Multistatus;
import com.adobe.versioncue.webdav.property.ResponseProperty;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Transforms a MultiStatus Property object into its corresponding XML element.
 * </p>
 * Type: MultiStatus Element
 * </p>
 * <pre>
 * Syntax:
 * 
 * 	<!ELEMENT multistatus (response+,responsedescription?) >
 * 	<!ELEMENT responsedescription (#PCDATA) >
 * </pre>
 */
public class MultistatusBuider extends WebDAVElementBuilder {

	/**
	 * Default constructor
	 */
	public MultistatusBuider() {
		super();
	}

	/**
	 * Transforms a Multistatus object into its corresponding XML element.
	 * </p>
	 * Syntax:
	 * <pre>
	 * 	<!ELEMENT multistatus (response+,responsedescription?) >
	 * 	<!ELEMENT responsedescription (#PCDATA) >
	 * </pre>
	 * </p>
	 * @param doc Bauhaus XML DOM tree.
     * @param build Multistatus object.
	 * @param nsMap Global name space alias map.
	 * @param createNameSpaceAttr Add the namespace attributes to the current Element. 
	 * @return Element Multi-Status (Multistatus <response?>*, <responsedescription?>?).
	 */
	public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent){
		Multistatus multiStatus = (Multistatus) build;
		String nameSpace = multiStatus.getNameSpace();
		Element multistatusElement = doc.createElement(super.setAliasToElementName("multistatus", nameSpace, nsMap));
		// When present, the description is appended first, ahead of all response elements.
		String responsedescription = multiStatus.getResponsedescription();
		if (responsedescription != null) {
			Element resdescr = doc.createElement(super.setAliasToElementName("responsedescription", nameSpace, nsMap));
			resdescr.appendChild(doc.createTextNode(responsedescription));
			multistatusElement.appendChild(resdescr);
		}
		// A null list yields a multistatus element with no response children.
		List responses = multiStatus.getResponseList();
		if (responses != null) {
			Iterator iterResp = responses.iterator();
			while (iterResp.hasNext()) {
				ResponseProperty currResp = (ResponseProperty) iterResp.next();
				// The builder is resolved per response through the user agent. An unregistered
				// class throws BauhausRuntimeException instead of being skipped.
				WebDAVElementBuilder builder = Property2XMLFactory.getInstance(currResp,userAgent);
				// false keeps the namespace declarations on the multistatus element only.
				Element newElem = builder.build(doc, currResp, nsMap, false, userAgent);
				if (newElem != null) multistatusElement.appendChild(newElem);
			}
		}
		if (createNameSpaceAttr) super.setNameSpacesToElement(multistatusElement, nsMap);
		return multistatusElement;
	}
}
