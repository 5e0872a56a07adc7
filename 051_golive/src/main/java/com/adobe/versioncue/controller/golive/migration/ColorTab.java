/*
 * Converts color site entries into colortab items, turning a three-byte agl:color value into an
 * rgb attribute of the form #rrggbb.
 */
package com.adobe.versioncue.controller.golive.migration;

import com.adobe.versioncue.core.IProcessContext;

public class ColorTab extends BaseTab
{

    private static final String SECTION_TAB_NAME = "colortab";

    private static final String ATTRIBUTE_NAME_RGB = "rgb";

    private final static String AGL_COLOR = "agl:color";
    
    protected static final String PERSISTENT_PROPERTY_KEY = "http://ns.adobe.com/GoLive/WG/1.0/SOAP/Data/CustomMetaData/colortab";

    public ColorTab()
    {
    }

    protected String getSectionName()
    {
        return SECTION_TAB_NAME;
    }

    public String getPersistentPropertyKey()
    {
        return PERSISTENT_PROPERTY_KEY;
    }
    
    protected void convertToAttribute(IProcessContext context, String url,
            String nameSpace, String localPart, byte[] value)
    {
        // Other names or value lengths add nothing, leaving only the URL attribute.
        if (AGL_COLOR.equals(localPart) && value != null && value.length == 3)
        {
            StringBuffer sb = new StringBuffer();
            sb.append('#');
            sb.append(this.getHexValue(value[0]));
            sb.append(this.getHexValue(value[1]));
            sb.append(this.getHexValue(value[2]));

            Attribute attribute = new Attribute(ATTRIBUTE_NAME_RGB, sb
                    .toString());
            this.addAttribute(url, attribute);
        }
    }

    /**
     * Gives two lowercase hex digits per byte, with a leading 0 when the high nibble is zero:
     * bytes 0x0A, 0xFF, 0x00 give #0aff00. Masking with 0xFF keeps negative bytes to two digits.
     */
    protected String getHexValue(byte b)
    {
        StringBuffer result = new StringBuffer();
        if ((b & 0xF0) == 0)
        {
            result.append("0");
        }
        result.append(Integer.toHexString((int) b & 0xFF));
        return result.toString();
    }
}
