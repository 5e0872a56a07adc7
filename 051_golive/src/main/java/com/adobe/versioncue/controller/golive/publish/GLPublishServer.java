/*
 * Collects the name/value attributes of one publish server in a map and reads them back by fixed
 * keys. Name and URL come back decoded from Unicode escapes as UTF-8. The three option flags are
 * parsed leniently from their string values.
 */
package com.adobe.versioncue.controller.golive.publish;

import com.adobe.versioncue.core.utils.unicode.Unicode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Helper Class for the Golive publish manager.
 * Contains the informations about a publishserver.
 */
public class GLPublishServer { 
    
    /**
     * These keys must match the names carried by the GLPublishServerAttribute objects passed to
     * addAttribute, or the getters find nothing.
     */
    private static final String ATTR_ID = "id";
    private static final String ATTR_NAME = "name";
    private static final String ATTR_URL = "url";
    private static final String ATTR_IS_FTP_PROXY = "optionProxyPublish";
    private static final String ATTR_IS_FTP_PASSIV = "optionPassive";
    private static final String ATTR_IS_ABSOLUTE_URL = "urlServerAbs";
    
    /**
     * Maps attribute name to value. The getters cast values to String, so any other value type
     * fails with a ClassCastException when read.
     */
    private Map attributes;
    
    public GLPublishServer() {
        attributes = new HashMap();
    }
    
    public void addAttribute(GLPublishServerAttribute attr) {
        // A later attribute with the same name replaces the earlier value.
        attributes.put(attr.getName(), attr.getValue());
    }
    
    public String getId() {
        // Returned raw, without the unescaping applied to name and URL. It is null if no id
        // attribute was added.
        return (String)getAttribute(ATTR_ID);
    }
    
    public String getName() {
        return unescape((String)getAttribute(ATTR_NAME));
    }
    
    public String getUrl() {
        return unescape((String)getAttribute(ATTR_URL));
    }
    
    public boolean getIsFtpProxy() {
        return getBoolean(ATTR_IS_FTP_PROXY);
    }

    public boolean getIsFtpPassiv() {
        return getBoolean(ATTR_IS_FTP_PASSIV);
    }
    
    public boolean getIsAbsoluteURL() {
        return getBoolean(ATTR_IS_ABSOLUTE_URL);
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        Iterator iter = attributes.entrySet().iterator();
        while(iter.hasNext()) {
            Map.Entry element = (Map.Entry)iter.next();
            // No separator is put between entries, so id=1 and name=a come out as "id=1name=a" or
            // the reverse, in HashMap iteration order.
            sb.append(element.getKey()).append("=").append(element.getValue());
        }
        return sb.toString();
    }

    /* unicode handling, falls back to the raw value if decoding fails */
    protected String unescape(String str) {
        try {
            return Unicode.decode(str, "UTF-8", true);
        }
        catch(Exception ex) {
            // Any exception from decoding returns the input unchanged, so callers still get the
            // raw attribute value.
            return str;
        }
    }
    
    protected Object getAttribute(String name) {
        return attributes.get(name); 
    }
    
    /**
     * Returns a boolean for the value of the passed attribute.
     * Default is false.
     * @param attr
     * @return <code>true</code> if the value is 'true', 'yes', 'on' or '1'
     */
    protected boolean getBoolean(String attr) {
        String val = (String)getAttribute(attr);
        if(val == null) {
            return false;
        }
        // Surrounding whitespace is ignored and case does not matter, so " On " counts as true.
        // Any other value, such as "2" or "no", gives false, as does a missing attribute.
        val = val.trim();
        if(!"true".equalsIgnoreCase(val) 
                && !"yes".equalsIgnoreCase(val)
                && !"on".equalsIgnoreCase(val)
                && !"1".equalsIgnoreCase(val)) {
            return false;
        }
        return true;
    }
    
}
