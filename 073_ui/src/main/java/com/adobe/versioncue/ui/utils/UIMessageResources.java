package com.adobe.versioncue.ui.utils;

import com.adobe.versioncue.ui.UIComponent;

import java.util.Locale;

import org.apache.struts.util.MessageResourcesFactory;
import org.apache.struts.util.PropertyMessageResources;

public class UIMessageResources extends PropertyMessageResources {
    private static final String PREFIX_NOTFOUND = "???";

    /**
     * Prefix put in front of every message key, derived from the config name.
     */
    private String keyPrefix;
    
    
    /** Creates new a MessageResource; message code name is keyprefix + key */
    public UIMessageResources(MessageResourcesFactory factory, String config) {
        this(factory, config, false);
    }
    
    /**
     * Creates new a MessageResource; message code name is keyprefix + key
     * @param returnNull Return key or null it message is not found
     */
    public UIMessageResources(MessageResourcesFactory factory, String config, boolean returnNull) {
        super(factory, config, returnNull);
        keyPrefix = config;
        // Strip the trailing bundle part of the config name
        int appendix = keyPrefix.lastIndexOf(".messages.messages");
        if (appendix > 0) {
            keyPrefix = keyPrefix.substring(0, appendix);
        }
        // Strip the common package prefix
        if (keyPrefix.startsWith("com.adobe.versioncue.")) {
            keyPrefix = keyPrefix.substring("com.adobe.versioncue.".length());
        }

    }
    
    /**
     * Method to retrieve a message. The message is looked up under the
     * prefixed key first; if it is not found, the localized messages of the
     * UIComponent are used.
     */
    public String getMessage(Locale locale, String key) {
        // Struts taglib keys always resolve to an empty string.
        if(key.startsWith("org.apache.struts.taglib")) {
            return "";
        }   
        // Get locale from current thread instead of from Struts tag
        locale = ProcessContextFilter.getLocale();
        
        String msg = null;
        // Keys ending in ".sys" skip the prefixed bundle and go straight to UIComponent.
        if ( !key.endsWith(".sys") ) {
            msg = super.getMessage(locale, keyPrefix + "." + key);
        }
        // Covers both lookup failures: null, and the "???" marker returned when returnNull is
        // false.
        if (msg == null || msg.startsWith(PREFIX_NOTFOUND)) {
            msg = UIComponent.getInstance().getLocMessage(locale, key);
            // Only found messages are escaped. On a miss the error is logged and the null or
            // marker is returned as it is.
            if (msg != null && !msg.startsWith("<msg for key '")) {
                msg = escape(msg);
            }
            else {
                UIComponent.getCLog().error(this, "Missing localized message for key '" + keyPrefix + "." + key + "'");
            }
        }
        return msg;
    }


    /**
     *  Normalizes the apostrophes of a message containing any, as apostrophs
     *  have to be doubled (see java doc for MessageFormat).
     */
    protected String escape(String msg) {
        // Strings without an apostrophe are returned unchanged.
        if(msg.indexOf("'")>=0) {
            msg = normalizeApostrophs(msg);
        }
       return msg;
    }


    /**
     * Normalizing apostrophes.
     * This method converts every run of one or more apostrophes into exactly
     * two apostrophes.
     * @param msg The string to convert apostrophes
     * @return The string with normalized apostrophes
     */
    static String normalizeApostrophs(String msg) {
        // Examples: "it's" becomes "it''s", and "a'''b" becomes "a''b".
        final int n = msg.length() ;
        final StringBuffer sb = new StringBuffer(n);
        for(int pos = 0; pos < n; pos++) {
            char ch = msg.charAt(pos);
            if(ch == '\'') {
                sb.append('\'');
                // skip the rest of a run of apostrophes
                while(pos < n - 1 && msg.charAt(pos+1) == '\'') {
                    pos++;
                }
            }
            sb.append(ch);
        }
        return sb.toString();
    }

}
