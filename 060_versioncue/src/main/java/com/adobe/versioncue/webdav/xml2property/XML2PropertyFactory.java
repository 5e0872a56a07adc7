package com.adobe.versioncue.webdav.xml2property;

import com.adobe.versioncue.webdav.protocol.WebDavComponent;

import java.util.Hashtable;
import java.util.Map;

/**
 * The Class XML2PropertyFactory supplies the parser for a property XML
 * element. DAV properties without a dedicated parser and properties of other
 * namespaces are treated as custom properties.
 */
public class XML2PropertyFactory {

    /** The mapping of DAV property element name to parser class. */
    private static Map mapping = new Hashtable();
    static {
        // The simple DAV properties share one parser class. Each class is loaded once, when this
        // factory is initialised.
        mapping.put("creationdate", loadClass("com.adobe.versioncue.webdav.xml2property.PropertyElementParser"));
        mapping.put("displayname", loadClass("com.adobe.versioncue.webdav.xml2property.PropertyElementParser"));
        mapping.put("getcontentlanguage", loadClass("com.adobe.versioncue.webdav.xml2property.PropertyElementParser"));
        mapping.put("getcontentlength", loadClass("com.adobe.versioncue.webdav.xml2property.PropertyElementParser"));
        mapping.put("getcontenttype", loadClass("com.adobe.versioncue.webdav.xml2property.PropertyElementParser"));
        mapping.put("getetag", loadClass("com.adobe.versioncue.webdav.xml2property.PropertyElementParser"));
        mapping.put("getlastmodified", loadClass("com.adobe.versioncue.webdav.xml2property.PropertyElementParser"));
        mapping.put("resourcetype", loadClass("com.adobe.versioncue.webdav.xml2property.ResourceTypeParser"));
        mapping.put("lockdiscovery", loadClass("com.adobe.versioncue.webdav.xml2property.LockdiscoveryParser"));
        mapping.put("source",loadClass("com.adobe.versioncue.webdav.xml2property.SourceParser"));
        mapping.put("supportedlock", loadClass("com.adobe.versioncue.webdav.xml2property.SupportedLockParser"));      
   
    }

    /**
     * Gets the builder which parses a property's child XML elements.
     * 
     * @param elementName
     *            the element name
     * @param nameSpace
     *            the name space
     * 
     * @return the PropertyBuilder or null if the builder could not be instantiated
     */

    public static PropertyParser getPropertyBuilder(String elementName, String nameSpace) {
        PropertyParser pp = null;
        // A null namespace, or any namespace other than DAV:, always gets a custom parser.
        if (nameSpace != null && nameSpace.equalsIgnoreCase("DAV:")) {
            // The lookup is case-sensitive, unlike the namespace test. A null elementName throws
            // NullPointerException here because Hashtable rejects null keys.
            Class c = (Class) XML2PropertyFactory.mapping.get(elementName);
            if (c == null) {
                pp = new CustomPropertyParser();
            } else {       
                try {
                    // A fresh parser is created on every call. If creation fails, the error is
                    // only logged and null is returned.
                    pp = (PropertyParser) c.newInstance();
                } catch (InstantiationException e) {
                    WebDavComponent.log(null, "XML2PropertyFactory error", 3);
                } catch (IllegalAccessException e) {
                    WebDavComponent.log(null, "XML2PropertyFactory error", 3);
                }
            }
        } else {
            pp = new CustomPropertyParser();
        }

        return pp;
    }
static Class loadClass(String className) {
                    try {
                return Class.forName(className);
            }catch(ClassNotFoundException ex) {
                    // initCause returns Throwable, hence the cast. Turning the checked exception
                    // into an Error lets it escape the static initializer, so a missing parser
                    // class makes the whole factory unusable.
                    throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
            }
  }    
}
