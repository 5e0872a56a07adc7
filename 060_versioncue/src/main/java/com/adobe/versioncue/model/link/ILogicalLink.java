package com.adobe.versioncue.model.link;

import com.adobe.versioncue.model.ModelException;

/**
 * Represents a logical link within an asset.  The logical link is encoded with
 * implementation specific data.
 */
public interface ILogicalLink extends ILink 
{
    /**
     * Link type code for logical links, to compare with ILink.getType and to pass as the type
     * argument to LinkFactory.createLink.
     */
    public static final int TYPE = 2;

    /**
     * Get the data for this logical link.  What the link data actually is this is implementation specific.
     * @return the data that represents this link
     * @throws ModelException
     */
    public String getData() throws ModelException;

    /**
     * Set the data for this logical link.  What the link data actually looks like is implementation specific.
     * @param data the data for this link.
     * @throws ModelException
     */
    public void setData(String data) throws ModelException;
}
