package com.adobe.versioncue.soap.backup.version1.serialize;

import com.adobe.versioncue.soap.backup.isobject.ISBackup;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatus;

/**
 * SOAP Serializable Class for <code>IBackup</code> object
 */

public class SBackup
    extends SSerializableStatus
    implements ISBackup
{

  /** Property variable: Name of the backup object. */
  private String name;

  /** Property variable: Whether to include user settings in backup or not. */
  private boolean includeUser;

  /** Property variable: Whether to include associated revisions for each asset or not. */
  private boolean includeRevisions;

  /** Property variable: Whether to include metadata or not. */
  private boolean includeMetadata;

  /** Property variable:  Whether to include all associated content or not. */
  private boolean includeContent;

  /** Property variable:  GlobalID. */
  private String id;

  /** Property variable: Whether the backup is to be compressed or not. */
  private boolean compressed;

  /** Property variable: Comments. */
  private String comment;

  /** Property variable: Backup type or scope. */
  private int backupType;

  /**
   * Get the name of the backup object.
   * @return the name of the backup object.
   */
  public String getName()
  {
    // Each field is a plain bean property read and written through a get/set pair. Renaming one
    // half changes or breaks the serialized property, so rename both together.
    return name;
  }

  /**
   * Set the name of the backup object.
   * @param newName the name to set.
   */
  public void setName(String newName)
  {
    // The setters store values without checks; null is kept and returned as is by the getter.
    this.name = newName;
  }

  /**
   * Get whether to include user settings in backup or not.
   * @return whether to include user settings in backup or not.
   */
  public boolean getIncludeUser()
  {
    // The boolean getters use the get prefix rather than is, and bean introspection accepts either
    // for a boolean. Keep the prefix consistent with the setter name.
    return includeUser;
  }

  /**
   * Set whether to include user settings in backup or not.
   * @param newIncludeUser whether to include user settings in backup or not.
   */
  public void setIncludeUser(boolean newIncludeUser)
  {
    includeUser = newIncludeUser;
  }

  /**
   * Get whether to include associated revisions for each asset or not.
   * @return whether to include associated revisions for each asset or not.
   */
  public boolean getIncludeRevisions()
  {
    return includeRevisions;
  }

  /**
   * Set whether to include associated revisions for each asset or not.
   * @param newIncludeRevisions whether to include associated revisions for each asset or not.
   */
  public void setIncludeRevisions(boolean newIncludeRevisions)
  {
    includeRevisions = newIncludeRevisions;
  }

  /**
   * Get whether to include metadata or not.
   * @return whether to include metadata or not.
   */
  public boolean getIncludeMetadata()
  {
    return includeMetadata;
  }

  /**
   * Set whether to include metadata or not.
   * @param newIncludeMetadata whether to include metadata or not.
   */
  public void setIncludeMetadata(boolean newIncludeMetadata)
  {
    includeMetadata = newIncludeMetadata;
  }

  /**
   * Get whether to include all associated content or not.
   * @return whether to include all associated content or not.
   */
  public boolean getIncludeContent()
  {
    return includeContent;
  }

  /**
   * Set whether to include all associated content or not.
   * @param newIncludeContent whether to include all associated content or not.
   */
  public void setIncludeContent(boolean newIncludeContent)
  {
    includeContent = newIncludeContent;
  }

  /**
   * Get the GlobalID.
   * @return the GlobalID.
   */
  public String getId()
  {
    return id;
  }

  /**
   * Set the GlobalID.
   * @param newId the GlobalID.
   */
  public void setId(String newId)
  {
    // This holds the global id as a string, not the numeric id used by the manager calls;
    // SBackupConverter fills it from getGlobalID.
    id = newId;
  }

  /**
   * Get whether the backup is to be compressed or not.
   * @return whether the backup is to be compressed or not.
   */
  public boolean getCompressed()
  {
    return compressed;
  }

  /**
   * Set whether the backup is to be compressed or not.
   * @param newCompressed whether the backup is to be compressed or not.
   */
  public void setCompressed(boolean newCompressed)
  {
    compressed = newCompressed;
  }

  /**
   * Get the Comments.
   * @return the Comments.
   */
  public String getComment()
  {
    return comment;
  }

  /**
   * Set the Comments.
   * @param newComment the Comments.
   */
  public void setComment(String newComment)
  {
    comment = newComment;
  }

  /**
   * Get the backup type or scope.
   * @return the backup type or scope.
   */
  public int getBackupType()
  {
    // The raw int from the model is stored without translation; this class gives no meaning to any
    // value.
    return backupType;
  }

  /**
   * Set the backup type or scope.
   * @param newBackupType the backup type or scope.
   */
  public void setBackupType(int newBackupType)
  {
    backupType = newBackupType;
  }
}
