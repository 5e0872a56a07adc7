package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

/**
 * Persistent backup definition. Id and Generation have getters only. ProjectId and
 * ModificationUserId also have no setters; the related objects are changed through setProject and
 * setModificationUser instead. ProjectId, KeepBackups and ModificationUserId are Integer, so null
 * is possible, while the Is... options are shorts rather than booleans. Executions are read
 * through getExecution and changed through setExecution, addToExecution and removeFromExecution.
 * getState(int) and setState carry all attributes at once as an EntityState. Every method can
 * throw PDOException.
 */
public interface BHBackup extends PDO
{
   /**
    * getId - Gets the value of Id.
    */
   int getId()
      throws PDOException;

   /**
    * getBackupType - Gets the value of BackupType.
    */
   int getBackupType()
      throws PDOException;

   /**
    * setBackupType - Sets the value of BackupType.
    */
   void setBackupType(int backupType)
      throws PDOException;

   /**
    * getBackupName - Gets the value of BackupName.
    */
   String getBackupName()
      throws PDOException;

   /**
    * setBackupName - Sets the value of BackupName.
    */
   void setBackupName(String backupName)
      throws PDOException;

   /**
    * getComment - Gets the value of Comment.
    */
   String getComment()
      throws PDOException;

   /**
    * setComment - Sets the value of Comment.
    */
   void setComment(String comment)
      throws PDOException;

   /**
    * getProjectId - Gets the value of ProjectId.
    */
   Integer getProjectId()
      throws PDOException;

   /**
    * getIsCompressed - Gets the value of IsCompressed.
    */
   short getIsCompressed()
      throws PDOException;

   /**
    * setIsCompressed - Sets the value of IsCompressed.
    */
   void setIsCompressed(short isCompressed)
      throws PDOException;

   /**
    * getIsIncludeContent - Gets the value of IsIncludeContent.
    */
   short getIsIncludeContent()
      throws PDOException;

   /**
    * setIsIncludeContent - Sets the value of IsIncludeContent.
    */
   void setIsIncludeContent(short isIncludeContent)
      throws PDOException;

   /**
    * getIsIncludeMetadata - Gets the value of IsIncludeMetadata.
    */
   short getIsIncludeMetadata()
      throws PDOException;

   /**
    * setIsIncludeMetadata - Sets the value of IsIncludeMetadata.
    */
   void setIsIncludeMetadata(short isIncludeMetadata)
      throws PDOException;

   /**
    * getIsIncludeRevisions - Gets the value of IsIncludeRevisions.
    */
   short getIsIncludeRevisions()
      throws PDOException;

   /**
    * setIsIncludeRevisions - Sets the value of IsIncludeRevisions.
    */
   void setIsIncludeRevisions(short isIncludeRevisions)
      throws PDOException;

   /**
    * getIsIncludeUser - Gets the value of IsIncludeUser.
    */
   short getIsIncludeUser()
      throws PDOException;

   /**
    * setIsIncludeUser - Sets the value of IsIncludeUser.
    */
   void setIsIncludeUser(short isIncludeUser)
      throws PDOException;

   /**
    * getKeepBackups - Gets the value of KeepBackups.
    */
   Integer getKeepBackups()
      throws PDOException;

   /**
    * setKeepBackups - Sets the value of KeepBackups.
    */
   void setKeepBackups(Integer keepBackups)
      throws PDOException;

   /**
    * getModificationUserId - Gets the value of ModificationUserId.
    */
   Integer getModificationUserId()
      throws PDOException;

   /**
    * getModificationDate - Gets the value of ModificationDate.
    */
   Date getModificationDate()
      throws PDOException;

   /**
    * setModificationDate - Sets the value of ModificationDate.
    */
   void setModificationDate(Date modificationDate)
      throws PDOException;

   /**
    * getGeneration - Gets the value of Generation.
    */
   int getGeneration()
      throws PDOException;

   /**
    * getProject - Gets the related BHProject instance.
    */
   BHProject getProject()
      throws PDOException;

   /**
    * setProject - Sets the related BHProject instance.
    */
   void setProject(BHProject project)
      throws PDOException;

   /**
    * getModificationUser - Gets the related BHUser instance.
    */
   BHUser getModificationUser()
      throws PDOException;

   /**
    * setModificationUser - Sets the related BHUser instance.
    */
   void setModificationUser(BHUser modificationUser)
      throws PDOException;

   /**
    * getExecution - Gets the related Collection of BHBackupExecution instances.
    */
   Collection getExecution()
      throws PDOException;

   /**
    * setExecution - Sets the related Collection of BHBackupExecution instances.
    */
   void setExecution(Collection executions)
      throws PDOException;

   /**
    * addToExecution - Adds a BHBackupExecution instance to the Collection of related BHBackupExecution.
    */
   void addToExecution(BHBackupExecution execution)
      throws PDOException;

   /**
    * removeFromExecution - Removes a BHBackupExecution instance from the Collection of related BHBackupExecution.
    */
   void removeFromExecution(BHBackupExecution execution)
      throws PDOException;

   /**
    * getState - Gets the current state at the attribute level of this entity.
    */
   EntityState getState(int stateFlag)
      throws PDOException;

   /**
    * setState - Sets the current state at the attribute level of this
    * entity.
    */
   void setState(EntityState state)
      throws PDOException;

}
