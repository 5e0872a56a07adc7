package com.adobe.versioncue.soap.backup.version2.serialize;

import com.adobe.versioncue.soap.backup.isobject.ISBackupExecution;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2;

import java.util.Date;

/**
 * Serializable SOAP representation of a backup execution.
 */
public class SBackupExecution2 extends SSerializableStatus2 implements ISBackupExecution
{

	/**
	 * Dates are stored and returned by reference. A caller changing a returned Date changes this
	 * object too.
	 */
	private	Date	startDate;

	/**
	 * Holds the model's global ID as a string.
	 */
	private	String	id;

	private	Date	endDate;

	/**
	 * Counts and the byte size are longs, so values beyond the int range survive conversion.
	 */
	private	long	containerInBackup;

	private	long	backupSizeInBytes;

	/**
	 * Copied from the model as given. Stays null if the model has none.
	 */
	private	String	backupFileName;

	private	long	assetsInBackup;

	/**
	 * SBackupExecution2 constructor.
	 */
	public SBackupExecution2()
	{
		super();
	}

	/**
	 * Get property startDate.
	 * @return Date
	 */
	public Date getStartDate ()
	{
		return (this.startDate);
	}

	/**
	 * Set property startDate.
	 * @param newStartDate Date
	 */
	public void setStartDate (Date newStartDate)
	{
		this.startDate = newStartDate;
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
	 * Get property endDate.
	 * @return Date
	 */
	public Date getEndDate ()
	{
		return (this.endDate);
	}

	/**
	 * Set property endDate.
	 * @param newEndDate Date
	 */
	public void setEndDate (Date newEndDate)
	{
		this.endDate = newEndDate;
	}

	/**
	 * Get property containerInBackup.
	 * @return long
	 */
	public long getContainerInBackup ()
	{
		return (this.containerInBackup);
	}

	/**
	 * Set property containerInBackup.
	 * @param newContainerInBackup long
	 */
	public void setContainerInBackup (long newContainerInBackup)
	{
		this.containerInBackup = newContainerInBackup;
	}

	/**
	 * Get property backupSizeInBytes.
	 * @return long
	 */
	public long getBackupSizeInBytes ()
	{
		return (this.backupSizeInBytes);
	}

	/**
	 * Set property backupSizeInBytes.
	 * @param newBackupSizeInBytes long
	 */
	public void setBackupSizeInBytes (long newBackupSizeInBytes)
	{
		this.backupSizeInBytes = newBackupSizeInBytes;
	}

	/**
	 * Get property backupFileName.
	 * @return String
	 */
	public String getBackupFileName ()
	{
		return (this.backupFileName);
	}

	/**
	 * Set property backupFileName.
	 * @param newBackupFileName String
	 */
	public void setBackupFileName (String newBackupFileName)
	{
		this.backupFileName = newBackupFileName;
	}

	/**
	 * Get property assetsInBackup.
	 * @return long
	 */
	public long getAssetsInBackup ()
	{
		return (this.assetsInBackup);
	}

	/**
	 * Set property assetsInBackup.
	 * @param newAssetsInBackup long
	 */
	public void setAssetsInBackup (long newAssetsInBackup)
	{
		this.assetsInBackup = newAssetsInBackup;
	}

}
