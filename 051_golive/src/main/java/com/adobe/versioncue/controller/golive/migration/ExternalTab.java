/*
 * Converts external-link site entries into externaltab items, mapping three property names to
 * externalUrl, folderType and urlParams attributes.
 */
package com.adobe.versioncue.controller.golive.migration;

import com.adobe.versioncue.core.IProcessContext;

public class ExternalTab extends BaseTab
{

    private static final String SECTION_TAB_NAME = "externaltab";

    private static final String AGL_FOLDERTYPE = "agl.folderType";

    private static final String FOLDERTYPE = "folderType";
    
    private static final String AGL_XURL = "agl.xurl";

    private static final String XURL = "externalUrl";

    private static final String AGL_XURLPARAM = "agl:xurlparam";

    private static final String XURLPARAM = "urlParams";

    protected static final String PERSISTENT_PROPERTY_KEY = "http://ns.adobe.com/GoLive/WG/1.0/SOAP/Data/CustomMetaData/externaltab";

    public ExternalTab()
    {
        super();
    }

    /**
     * The three checks are independent and match exact local part names, so any other property
     * adds nothing.
     */
    protected void convertToAttribute(IProcessContext context, String url,
            String nameSpace, String localPart, byte[] value)
    {
        // Bytes are decoded with the platform default charset. Text containing '@' is split at the
        // first '@' and each side is percent-encoded separately, so the '@' itself stays literal:
        // user@host becomes encoded user, '@', encoded host.
        if (AGL_XURL.equals(localPart))
        {
            String newValue = new String(value);
            
            int pos = newValue.indexOf('@');
            if(pos > -1)
            {
                String part1 = newValue.substring(0, pos);
                String part2 = newValue.substring(pos + 1, newValue.length());
                
                part1 = this.encodeUTF8(part1);
                part2 = this.encodeUTF8(part2);
                
                newValue = new StringBuffer().append(part1).append('@').append(part2).toString();
            }
            else
            {
                newValue = this.encodeUTF8(newValue);
            }
            
            Attribute attribute = new Attribute(XURL, newValue);
            this.addAttribute(url, attribute);
        }
        
        // The last byte is written signed, so 0x01 gives 1 but 0x80 gives -128. An empty value has
        // no last byte and throws an index exception.
        if (AGL_FOLDERTYPE.equals(localPart))
        {
            String newValue = String.valueOf(value[value.length - 1]);
            Attribute attribute = new Attribute(FOLDERTYPE, newValue);
            this.addAttribute(url, attribute);
        }

        // Parameters are stored as decoded, without percent-encoding.
        if (AGL_XURLPARAM.equals(localPart))
        {
            Attribute attribute = new Attribute(XURLPARAM, new String(value));
            this.addAttribute(url, attribute);
        }
    }

    protected String getSectionName()
    {
        return SECTION_TAB_NAME;
    }

    protected String getPersistentPropertyKey()
    {
        return PERSISTENT_PROPERTY_KEY;
    }

}
