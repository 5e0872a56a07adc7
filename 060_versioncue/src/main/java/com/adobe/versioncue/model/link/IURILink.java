package com.adobe.versioncue.model.link;

import com.adobe.versioncue.model.ModelException;

/**
 * Represents a link within an asset that is given by a uri.
 */
public interface IURILink extends ILink 
{
    /**
     * Get the link text.
     * @return link text
     * @throws ModelException
     */
    public String getLinkText() throws ModelException;

    /**
     * Set the link text.
     * @param linkText link text
     * @throws ModelException
     */
    public void setLinkText(String linkText) throws ModelException;

    /**
     * Gets the uri as stored in the file.
     * @return uri in file
     * @throws ModelException
     */
    public String getUriInFile() throws ModelException;

    /**
     * Sets the uri as stored in the file.
     * @param uriInFile uri in file
     * @throws ModelException
     */
    public void setUriInFile(String uriInFile) throws ModelException;

    /**
     * Gets the raw bytes of the uri in the file.
     * @return byte array of the uri in the file
     * @throws ModelException
     */
    public byte[] getRealUriInFile() throws ModelException;

    /**
     * Sets the raw bytes of the uri in the file.
     * @param realUriInFile byte array of the uri in the file
     * @throws ModelException
     */
    public void setRealUriInFile(byte[] realUriInFile) throws ModelException;

    /**
     * Whether this link is dirty.
     * @return true if this link is dirty
     * @throws ModelException
     */
    public boolean isDirty() throws ModelException;

    /**
     * Set whether this link is dirty.
     * @param dirty true if this link is dirty
     * @throws ModelException
     */
    public void setDirty(boolean dirty) throws ModelException;

    /**
     * Get whether this link was adopted.
     * @return true if this link was adopted
     * @throws ModelException
     */
    public boolean isAdopted() throws ModelException;

    /**
     * Set whether this link was adopted.
     * @param adopted true if this link was adopted
     * @throws ModelException
     */
    public void setAdopted(boolean adopted) throws ModelException;
}
