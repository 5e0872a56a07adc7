package com.adobe.versioncue.model.asset.externals;

import com.adobe.versioncue.model.ModelException;

/**
 * An external
 */
public interface IExternal extends IExternalItem
{

    // --- Property Access --------------------------------------------------

    /**
     * Returns the value of this external.
     */
    public String getValue()
        throws ModelException;

}
