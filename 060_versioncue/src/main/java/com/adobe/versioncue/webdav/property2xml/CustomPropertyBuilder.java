package com.adobe.versioncue.webdav.property2xml;

import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webdav.property.CustomProperty;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Transforms a CustomProperty object into its corresponding XML element.
 * </p>
 * Type: CustomProperty Element
 * </p>
 * This class takes the already xml-serialized properties and returns a xml tree representation.
 * </p>
 * <p>
 * Syntax:
 * <pre>
 * 	<!ELEMENT creationdate  (#PCDATA) >
 * 	<!ELEMENT displayname (#PCDATA) >
 * 	<!ELEMENT getcontentlanguage (#PCDATA) >
 * 	<!ELEMENT getcontentlength (#PCDATA) >
 * 	<!ELEMENT getcontenttype  (#PCDATA) >
 * 	<!ELEMENT getetag  (#PCDATA) >
 * 	<!ELEMENT getlastmodified  (#PCDATA) >
 * 	<!ELEMENT resourcetype (collection?) >
 * 	<!ELEMENT supportedlock (lockentry)*>
 * 	<!ELEMENT lockdiscovery (activelock)*>
 * 
 * 	<!ELEMENT activelock (lockscope, locktype, depth, owner?, timeout?, locktoken?) >
 * 
 *  <!ELEMENT lockscope (exclusive | shared) > 
 * 	<!ELEMENT locktype (write) >
 * 	<!ELEMENT depth (#PCDATA) >
 * 	<!ELEMENT owner ANY >
 * 	<!ELEMENT timeout (#PCDATA) >
 * 	<!ELEMENT locktoken (href+) >
 * 	<!ELEMENT href (#PCDATA) >
 * 	
 * 	<!ELEMENT propertyelement (#PCDATA)>
 * 	<!ATTLIST propertyelement nsAttribute CDATA #IMPLIED>
 * </pre>
 * </p>
 */
public class CustomPropertyBuilder extends WebDAVElementBuilder {

	/**
	 * Default constructor
	 */
	public CustomPropertyBuilder() {
		super();
	}
	/**
	 * Transforms a CustomProperty object into its corresponding XML element.
	 * @param doc Bauhaus XML DOM tree.
     * @param build CustomProperty object.
	 * @param nsMap Global name space alias map.
	 * @param createNameSpaceAttr Add the namespace attributes to the current Element. 
	 * @return Element depending on the type of the CustomProperty element.
	 */
	public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent){
  	   // getData holds the property already serialized as XML. It is parsed back here into a tree.
  	   CustomProperty customProp = (CustomProperty) build;
  	   Element newCustomPropElement = null;
  	   if (customProp.getData() != null) {
  		   DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
  		   factory.setNamespaceAware(true);
  		   DocumentBuilder domParser = null;
  		   Document newDoc = null;
  		   try{
  			   // reject DOCTYPE declarations so that no external entities are resolved
  			   factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
  			   // The encoding is given explicitly, so parsing does not depend on the platform
  			   // default charset.
  			   InputSource is = new InputSource(new ByteArrayInputStream(customProp.getData().getBytes("UTF8")));
  			   domParser = factory.newDocumentBuilder();
  			   newDoc = domParser.parse(is);
  			   newCustomPropElement = newDoc.getDocumentElement();
  			   // The parsed root comes from a separate Document and must be adopted into doc
  			   // before the caller can append it.
  			   newCustomPropElement = (Element) adoptElement(doc,newCustomPropElement,nsMap);
  			   // Namespace declarations are added only when requested.
  			   if (createNameSpaceAttr) super.setNameSpacesToElement(newCustomPropElement, nsMap);
  		   }catch(Exception e){
  			   // On any parse or configuration failure, the data is kept as text under an element
  			   // named by the raw property name, with no alias and no namespace declarations.
  			   newCustomPropElement = doc.createElement(customProp.getPropName());
  			   newCustomPropElement.appendChild(doc.createTextNode(customProp.getData()));
  		   }
  	   }else{
  		   // Null data yields an empty element whose name carries the namespace alias.
  		   newCustomPropElement = doc.createElement(super.setAliasToElementName(customProp.getPropName(), customProp.getNameSpace(), nsMap));
  		   if (createNameSpaceAttr) super.setNameSpacesToElement(newCustomPropElement, nsMap);
  	   }
	   return newCustomPropElement;
	}
}
