/*
 * Converts font site entries into fonttab items, storing an agl.font value as the fontSet
 * attribute, decoded with the platform default charset and percent-encoded. Other property names
 * add nothing.
 */
package com.adobe.versioncue.controller.golive.migration;

import com.adobe.versioncue.core.IProcessContext;

public class FontTab extends BaseTab
{

    private static final String SECTION_TAB_NAME = "fonttab";
    
    private static final String ATTRIBUTE_NAME_FONTSET = "fontSet";

    private final static String AGL_FONT = "agl.font";
    
    protected static final String PERSISTENT_PROPERTY_KEY = "http://ns.adobe.com/GoLive/WG/1.0/SOAP/Data/CustomMetaData/fonttab";
    
    protected void convertToAttribute(IProcessContext context, String url,
            String nameSpace, String localPart, byte[] value)
    {
        if (AGL_FONT.equals(localPart))
        {
            Attribute attribute = new Attribute(ATTRIBUTE_NAME_FONTSET, this
                    .encodeUTF8(new String(value)));
            this.addAttribute(url, attribute);
        }
    }

    protected String getSectionName()
    {
        return SECTION_TAB_NAME;
    }
    
    /**
     * Public here, though the base declares it protected; the key names the persistent property
     * written by serialize.
     */
    public String getPersistentPropertyKey()
    {
        return PERSISTENT_PROPERTY_KEY;
    }
}
