package com.adobe.versioncue.model.link;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;

import java.util.Date;

/**
 * Represents a link between two assets.  This interface captures the concept of a link.  
 * It is the root of several types of links.  
 */
public interface ILink extends IModelObject  
{
    /**
     * Get the source asset for this link.  A source asset is the asset that contains the link.
     * @return the source
     * @throws ModelException
     */
    public IAsset getSource() throws ModelException;

    /**
     * Get the id of the source asset for this link.
     * @return the id of the source of this link
     * @throws ModelException
     */
    public Integer getSourceId() throws ModelException;

    /**
     * Get the destination asset for this link.  The destination asset may be null if the 
     * link is broken.
     * @return the destination, may be null
     * @throws ModelException
     */
    public IAsset getDestination() throws ModelException;

    /**
     * Get the id of the destination of this link.
     * @return the destination id.  May be null if the link is broken.
     * @throws ModelException
     */
    public Integer getDestinationId() throws ModelException;

    /**
     * Set the destination asset of this link.
     * @param destination the destination.
     * @throws ModelException
     */
    public void setDestination(IAsset destination) throws ModelException;

    /**
     * Get the type of this link.
     * @return the type
     * @throws ModelException
     */
    public int getType() throws ModelException;

    /**
     * Get the sub type of this link.
     * @return the sub type
     * @throws ModelException
     */
    public Integer getSubType() throws ModelException;

    /**
     * Set the sub type of this link.
     * @param subType the sub type
     * @throws ModelException
     */
    public void setSubType(Integer subType) throws ModelException;

    /**
     * Get the modification date of this link.
     * @return date of link modification
     * @throws ModelException
     */
    public Date getModificationDate() throws ModelException;

    /**
     * Returns true if the link is currently broken.
     * @return true if the link is broken
     * @throws ModelException
     */
    public boolean isBroken() throws ModelException;

    /**
     * Return true if the uri to this link within the source asset is relative.  A link is said 
     * to be relative if and only if it does not specify any scheme, authority, or leading '/'.
     * @return true if the uri is relative.
     * @throws ModelException
     */
    public boolean isRelative() throws ModelException;

    /**
     * Set true if the uri to this link within the source asset is relative.  A link is said to 
     * be relative if and only if it does not specify any scheme, authority, or leading '/'.
     * @param relative new relative value of this link
     * @throws ModelException
     */
    public void setRelative(boolean relative) throws ModelException;
}
