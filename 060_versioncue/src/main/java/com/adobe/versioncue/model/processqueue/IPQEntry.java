package com.adobe.versioncue.model.processqueue;

import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;

import java.util.Date;

/**
 * Interface for process queue entries.
 * <p>
 * Each process queue entry encloses a process type, an asset version, a 
 * scheduled date and a priority value to define the order in which 
 * process queue entries shall be processed.
 * 
 */
public interface IPQEntry extends IModelObject {
    /**
     * Returns the process type that has been passed to the factory.
     * 
     * @return The process type.
     * @throws ModelException
     *             If an error occurs.
     */
    Integer getType()
        throws ModelException;

    /**
     * Returns the process type description that is equivalent to the type id.
     * 
     * @return The process type description.
     * @throws ModelException
     *             If an error occurs.
     */
    String getTypeDescription()
        throws ModelException;

    /**
     * Returns the processing status of this queue entry.
     * 
     * @return The process status.
     * @throws ModelException
     *             If an error occurs.
     */
    String getStatus()
        throws ModelException;

    /**
     * Returns the owner of this queue entry.
     * 
     * @return The owner's userid.
     * @throws ModelException
     *             If an error occurs.
     */
    String getOwner()
        throws ModelException;

    /**
     * Sets the owner of this queue entry.
     * 
     * @param userid
     *            The owner's userid.
     * @throws ModelException
     *             If an error occurs.
     */
    void setOwner(String userid)
        throws ModelException;

    /**
     * Returns the asset this queue entry refers to.
     * 
     * @return The asset version.
     * @throws ModelException
     *             If an error occurs.
     */
    IAssetVersion getAssetVersion()
        throws ModelException;

    /**
     * Returns the id of the asset version this queue entry refers to.
     * 
     * @return The id of the asset version.
     * @throws ModelException
     *             If an error occurs.
     */
    Integer getAssetVersionId()
        throws ModelException;

    /**
     * Sets the asset this queue entry refers to.
     * 
     * @param av
     *            The new asset version.
     * @throws ModelException
     *             If an error occurs.
     */
    void setAssetVersion(IAssetVersion av)
        throws ModelException;

    /**
     * Returns this queue entry's scheduled priority.
     * 
     * @return The queue entry's priority.
     * @throws ModelException
     *             If an error occurs.
     */
    Integer getPriority()
        throws ModelException;

    /**
     * Sets this queue entry's priority.
     * <p>
     * When calling this method with a value of <tt>MAX_PRIORITY</tt>, the
     * implementation must make sure that no other entry with the same
     * asset version and process id holds this maximum prioritity at the same
     * time.
     * 
     * @param priority
     *            The queue entry's new priority.
     * @throws ModelException
     *             If an error occurs.
     */
    void setPriority(int priority)
        throws ModelException;

    /**
     * Maximum priority for this queue entry. When an entry is assigned this
     * priority, its execution is fostered until all ongoing processings are
     * finished. Only a single entry per asset and per process can assume this 
     * priority; any other entry will automatically have its priority decreased.
     */
    int MAX_PRIORITY = 0;

    /**
     * Returns this queue entry's creation date.
     * 
     * @return The queue entry's creation date.
     * @throws ModelException
     *             If an error occurs.
     */
    Date getCreationDate()
        throws ModelException;

    /**
     * Returns this queue entry's scheduled date.
     * 
     * @return The queue entry's scheduled date.
     * @throws ModelException
     *             If an error occurs.
     */
    Date getScheduledDate()
        throws ModelException;

    /**
     * Sets a new scheduled date.
     * 
     * @param date
     *            The new date.
     * @throws ModelException
     *             If an error occurs.
     */
    void setScheduledDate(Date date)
        throws ModelException;

    /**
     * Creates a new process queue property for this entry with the name 
     * <code>key</code> and the specified value.
     * 
     * @param key
     *            The property's name.
     * @param value
     *            The property's value which can be one of (Integer,Long,
     *            Timestamp,String,Byte[]).
     * @throws ModelException
     *             If an error occurs.
     */
    void setPQProperty(String key, Object value)
        throws ModelException;

    /**
     * Returns an array containing all process queue properties for this
     * process queue entry. 
     * 
     * @return An array with process queue properties.
     * @throws ModelException
     *             If an error occurs.
     */
    IPQProperty[] getPQProperties()
        throws ModelException;

    /**
     * Returns a process queue property of this queue entry with the name key.
     * 
     * @param key
     *            The name of the property to be returned.
     * @return A process queue property.
     * @throws ModelException
     *             If an error occurs.
     */
    IPQProperty getPQProperty(String key)
        throws ModelException;

    /**
     * Removes the process queue property with the name <code>key</code> from
     * this queue entry's property list.
     * 
     * @param key
     *            The name of the property to be removed.
     * @return The removed property.
     * @throws ModelException
     *             If an error occurs.
     */
    IPQProperty removePQProperty(String key)
        throws ModelException;


    /**
     * Sets the current processing status of this queue entry.
     * 
     * @param status 
     *             An <code>IStatus</code> object describing the processing 
     *             state of this queue entry.
     * @throws ModelException
     *             If an error occurs.
     */
    void setProcessStatus(IStatus status)
    	throws ModelException;

    /**
     * Returns the current processing status of this queue entry.
     * 
     * @return An <code>IStatus</code> object describing the processing 
     * 			state of this queue entry.
     * @throws ModelException
     *             If an error occurs.
     */
    IStatus getProcessStatus()
    	throws ModelException;

}
