package com.adobe.versioncue.model.asset.fonts;

import com.adobe.versioncue.model.ModelException;

/**
 * A font
 */
public interface IFont extends IFontItem
{

    // --- Property Access --------------------------------------------------

    /**
     * Returns the value of this font.
     */
    public String getValue()
        throws ModelException;

}
