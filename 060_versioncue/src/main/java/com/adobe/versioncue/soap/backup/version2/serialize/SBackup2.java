package com.adobe.versioncue.soap.backup.version2.serialize;

import com.adobe.versioncue.soap.backup.isobject.ISBackup;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2;

/**
 * Serializable SOAP representation of a backup.
 */
public class SBackup2 extends SSerializableStatus2 implements ISBackup
{

	/**
	 * Copied from the model's getName. Stays null after deserialization if the element is absent
	 * or null.
	 */
	private	String	name;

	/**
	 * Each boolean flag is false until set. The deserializer ignores null values, so a missing
	 * element leaves it false.
	 */
	private	boolean	includeUser;

	private	boolean	includeRevisions;

	private	boolean	includeMetadata;

	private	boolean	includeContent;

	/**
	 * Holds the model's global ID as a string, not a numeric key.
	 */
	private	String	id;

	private	boolean	compressed;

	private	String	comment;

	/**
	 * Carries the model's backup type as a raw int, with no mapping in either direction.
	 */
	private	int	backupType;

	/**
	 * SBackup2 constructor.
	 */
	public SBackup2 ()
	{
		super();
	}

	/**
	 * Get property name.
	 * @return String
	 */
	public String getName ()
	{
		return (this.name);
	}

	/**
	 * Set property name.
	 * @param newName String
	 */
	public void setName (String newName)
	{
		this.name = newName;
	}

	/**
	 * Get property includeUser.
	 * @return boolean
	 */
	public boolean getIncludeUser ()
	{
		return (this.includeUser);
	}

	/**
	 * Set property includeUser.
	 * @param newIncludeUser boolean
	 */
	public void setIncludeUser (boolean newIncludeUser)
	{
		this.includeUser = newIncludeUser;
	}

	/**
	 * Get property includeRevisions.
	 * @return boolean
	 */
	public boolean getIncludeRevisions ()
	{
		return (this.includeRevisions);
	}

	/**
	 * Set property includeRevisions.
	 * @param newIncludeRevisions boolean
	 */
	public void setIncludeRevisions (boolean newIncludeRevisions)
	{
		this.includeRevisions = newIncludeRevisions;
	}

	/**
	 * Get property includeMetadata.
	 * @return boolean
	 */
	public boolean getIncludeMetadata ()
	{
		return (this.includeMetadata);
	}

	/**
	 * Set property includeMetadata.
	 * @param newIncludeMetadata boolean
	 */
	public void setIncludeMetadata (boolean newIncludeMetadata)
	{
		this.includeMetadata = newIncludeMetadata;
	}

	/**
	 * Get property includeContent.
	 * @return boolean
	 */
	public boolean getIncludeContent ()
	{
		return (this.includeContent);
	}

	/**
	 * Set property includeContent.
	 * @param newIncludeContent boolean
	 */
	public void setIncludeContent (boolean newIncludeContent)
	{
		this.includeContent = newIncludeContent;
	}

	/**
	 * Get property id.
	 * @return String
	 */
	public String getId ()
	{
		return (this.id);
	}

	/**
	 * Set property id.
	 * @param newId String
	 */
	public void setId (String newId)
	{
		this.id = newId;
	}

	/**
	 * Get property compressed.
	 * @return boolean
	 */
	public boolean getCompressed ()
	{
		return (this.compressed);
	}

	/**
	 * Set property compressed.
	 * @param newCompressed boolean
	 */
	public void setCompressed (boolean newCompressed)
	{
		this.compressed = newCompressed;
	}

	/**
	 * Get property comment.
	 * @return String
	 */
	public String getComment ()
	{
		return (this.comment);
	}

	/**
	 * Set property comment.
	 * @param newComment String
	 */
	public void setComment (String newComment)
	{
		this.comment = newComment;
	}

	/**
	 * Get property backupType.
	 * @return int
	 */
	public int getBackupType ()
	{
		return (this.backupType);
	}

	/**
	 * Set property backupType.
	 * @param newBackupType int
	 */
	public void setBackupType (int newBackupType)
	{
		this.backupType = newBackupType;
	}

}
