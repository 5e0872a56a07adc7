/*
 * Builds two path strings from the parts an SXPathParser reports for one XMP xpath: a full path
 * with array indices and a simplified one without them. XMPPacketScanner.parseXPath creates a new
 * client for each xpath string, runs the parser, then reads the paths, type and property name, so
 * the state lasts for one parse only. Each reported property adds a "prefix:name/" segment, using
 * the prefix of the schema registered for the namespace when there is one.
 */
package com.adobe.versioncue.metadata.scanner;

import com.adobe.versioncue.metadata.IXMPElement;
import com.adobe.versioncue.metadata.IXMPProperty;
import com.adobe.versioncue.metadata.IXMPType;
import com.adobe.versioncue.metadata.MetadataComponent;
import com.adobe.versioncue.metadata.MetadataException;
import com.adobe.versioncue.metadata.internal.SchemaContainer;
import com.adobe.versioncue.metadata.internal.schema.ISXPathClient;
import com.adobe.versioncue.nativecomm.IDictionary;

public class SimpleXPathClient implements ISXPathClient {
  /**
   * Each segment ends in '/', and the getters strip the last one.
   */
  private StringBuffer xpath = new StringBuffer();
  private StringBuffer simplexpath = new StringBuffer();
  private IXMPElement lastElement = null;
  private IXMPType lastType = null;
  private String lastPrefix = null;
  /**
   * Maps prefixes as written in the xpath to namespace strings.
   */
  private IDictionary namespaces = null;
  private String lastPropname = null;
  
  public SimpleXPathClient(IDictionary namespaces) {
    this.namespaces = namespaces;
  }
  
  public void reportProperty(String prefix, String property) {
    if (this.lastPrefix != prefix) {
      try {
        // use the schema's own prefix for the namespace if the schema is known
        lastElement = SchemaContainer.getInstance().getElementByNamespace(namespaces.getStringValue(prefix));
        // With no registered schema, the namespace string itself is used as the prefix, followed
        // by ':'.
        if (lastElement == null) {
          xpath.append(namespaces.getStringValue(prefix)).append(':');
          simplexpath.append(namespaces.getStringValue(prefix)).append(':');
        }
        else if (!lastElement.getPrefix().equals(prefix)) {
          xpath.append(lastElement.getPrefix()).append(':');
          simplexpath.append(lastElement.getPrefix()).append(':');
        }
        else {
          xpath.append(prefix).append(':');
          simplexpath.append(prefix).append(':');
        }
      } catch (MetadataException me) {
        // On lookup failure the error is logged and the property is appended without a prefix.
        MetadataComponent.getInstance().getLog().error(this, "unexpected error reporting property", me);
      }
    }
    xpath.append(property).append('/');
    simplexpath.append(property).append('/');
    // lastType changes only when the schema knows this property, so an unknown trailing property
    // keeps the earlier type.
    if (lastElement != null) {
      IXMPProperty knownProp = lastElement.getProperty(property);
      if (knownProp != null) {
        lastType = knownProp.getType();
      }    
    }
    lastPropname = property;
  }

  public void reportPropertyIndex(String prefix, String property, int position, String function) {
    reportProperty(prefix, property);
    // Replaces the trailing '/' with the index in the full path only, e.g. ("dc","subject",2)
    // gives "dc:subject[2]/" against "dc:subject/" when the schema prefix is dc.
    xpath.deleteCharAt(xpath.length()-1);
    xpath.append('[').append(position).append(']').append('/');     
  }  
  
  public void reportPropertyAttrIndex(String prefix, String property, String attrPrefix, String attr, String value) {
    // The attribute or property selector is dropped, so neither path records it.
    reportProperty(prefix, property);
  }

  public void reportPropertyPropIndex(String prefix, String property, String indexPrefix, String indexProperty, String value) {
    reportProperty(prefix, property);
  }

  public void reportAttribute(String attrPrefix, String attr) {
  }

  public void reportParsingError(int code, String msg) { 
    MetadataComponent.log().warning(this, msg);
  }     
  
  public String getXPath() {
    // Strips one trailing separator in place, so repeated calls return the same string.
    if (xpath.length() > 0 && xpath.charAt(xpath.length()-1) == '/') {
      xpath.deleteCharAt(xpath.length()-1); 
    }
    return xpath.toString();
  }
  
  public String getSimplifiedXPath() {
    if (simplexpath.length() > 0 && simplexpath.charAt(simplexpath.length()-1) == '/') {
      simplexpath.deleteCharAt(simplexpath.length()-1); 
    }
    return simplexpath.toString();
  }
  
  public IXMPType getType() {
    return lastType;
  }
  
  public String getPropertyName() {
    return lastPropname;
  }
}
