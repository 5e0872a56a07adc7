package com.adobe.versioncue.soap.backup.version1.serialize;

import com.adobe.versioncue.soap.backup.isobject.ISBackupExecution;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatus;

import java.util.Date;

/**
 * SOAPSearializable class for IBackupExecution.
 */
public class SBackupExecution
    extends SSerializableStatus
    implements ISBackupExecution
{

  /** Property variable: Start time of this job execution. */
  private Date startDate;

  /** Property variable: the globalID. */
  private String id; // globalID

  /** Property variable: End time of this successful job execution. */
  private Date endDate;

  /** Property variable: Containers in backup . */
  private long containerInBackup;

  /** Property variable: Size of backup in bytes. */
  private long backupSizeInBytes;

  /** Property variable: 	Name of the archive-file that was backed up. */
  private String backupFileName;

  /** Property variable: Assets in backup. */
  private long assetsInBackup;

  /**
   * Get the Start time of this job execution.
   * @return the Start time of this job execution.
   */
  public Date getStartDate()
  {
    // The Date reference is returned, not a copy. Changing the returned object changes this
    // execution's start time, and the same holds for the setter and end date.
    return startDate;
  }

  /**
   * Set the Start time of this job execution.
   * @param newStartDate the Start time of this job execution.
   */
  public void setStartDate(Date newStartDate)
  {
    startDate = newStartDate;
  }

  /**
   * Get the id for this backup execution.
   * @return the id.
   */
  public String getId()
  {
    // This is the global id string from the model, not a numeric database id.
    return id;
  }

  /**
   * Set the ID of this backup execution.
   * @param newId the id.
   */
  public void setId(String newId)
  {
    id = newId;
  }

  /**
   * Get the End time of this successful job execution.
   * @return the End time of this successful job execution.
   */
  public Date getEndDate()
  {
    return endDate;
  }

  /**
   * Set the End time of this successful job execution.
   * @param newEndDate the End time of this successful job execution.
   */
  public void setEndDate(Date newEndDate)
  {
    endDate = newEndDate;
  }

  /**
   * Get the Containers in backup .
   * @return the Containers in backup .
   */
  public long getContainerInBackup()
  {
    // The counts and size are long, so values beyond the int range carry through without
    // truncation.
    return containerInBackup;
  }

  /**
   * Set the Containers in backup .
   * @param newContainerInBackup the Containers in backup .
   */
  public void setContainerInBackup(long newContainerInBackup)
  {
    containerInBackup = newContainerInBackup;
  }

  /**
   * Get the Size of backup in bytes.
   * @return the Size of backup in bytes.
   */
  public long getBackupSizeInBytes()
  {
    // This value is in bytes; any unit conversion for display is the caller's job.
    return backupSizeInBytes;
  }

  /**
   * Set the Size of backup in bytes.
   * @param newBackupSizeInBytes the Size of backup in bytes.
   */
  public void setBackupSizeInBytes(long newBackupSizeInBytes)
  {
    backupSizeInBytes = newBackupSizeInBytes;
  }

  /**
   * Get the Name of the archive-file that was backed up.
   * @return the Name of the archive-file that was backed up.
   */
  public String getBackupFileName()
  {
    // Only the archive file name is stored here; this class does no path handling.
    return backupFileName;
  }

  /**
   * Set the Name of the archive-file that was backed up.
   * @param newBackupFileName the Name of the archive-file that was backed up.
   */
  public void setBackupFileName(String newBackupFileName)
  {
    backupFileName = newBackupFileName;
  }

  /**
   * Get the Assets in backup. 
   * @return the Assets in backup. 
   */
  public long getAssetsInBackup()
  {
    return assetsInBackup;
  }

  /**
   * Set the Assets in backup. 
   * @param newAssetsInBackup the Assets in backup. 
   */
  public void setAssetsInBackup(long newAssetsInBackup)
  {
    assetsInBackup = newAssetsInBackup;
  }
}
