package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.math.BigDecimal;

/**
 * One run of a backup, extending BHExecution. LogId and BackupId are Integers with no setters
 * here; the related objects are changed through setProcessLog and setBackup. The asset and
 * container counts are plain ints, and the size is a BigDecimal.
 */
public interface BHBackupExecution extends BHExecution
{
   /**
    * getLogId - Gets the value of LogId.
    */
   Integer getLogId()
      throws PDOException;

   /**
    * getBackupId - Gets the value of BackupId.
    */
   Integer getBackupId()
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
    * getAssetsInBackup - Gets the value of AssetsInBackup.
    */
   int getAssetsInBackup()
      throws PDOException;

   /**
    * setAssetsInBackup - Sets the value of AssetsInBackup.
    */
   void setAssetsInBackup(int assetsInBackup)
      throws PDOException;

   /**
    * getContainersInBackup - Gets the value of ContainersInBackup.
    */
   int getContainersInBackup()
      throws PDOException;

   /**
    * setContainersInBackup - Sets the value of ContainersInBackup.
    */
   void setContainersInBackup(int containersInBackup)
      throws PDOException;

   /**
    * getBackupFileName - Gets the value of BackupFileName.
    */
   String getBackupFileName()
      throws PDOException;

   /**
    * setBackupFileName - Sets the value of BackupFileName.
    */
   void setBackupFileName(String backupFileName)
      throws PDOException;

   /**
    * getBackupSize - Gets the value of BackupSize.
    */
   BigDecimal getBackupSize()
      throws PDOException;

   /**
    * setBackupSize - Sets the value of BackupSize.
    */
   void setBackupSize(BigDecimal backupSize)
      throws PDOException;

   /**
    * getProcessLog - Gets the related BHAbstractProcessLog instance.
    */
   BHAbstractProcessLog getProcessLog()
      throws PDOException;

   /**
    * setProcessLog - Sets the related BHAbstractProcessLog instance.
    */
   void setProcessLog(BHAbstractProcessLog processLog)
      throws PDOException;

   /**
    * getBackup - Gets the related BHBackup instance.
    */
   BHBackup getBackup()
      throws PDOException;

   /**
    * setBackup - Sets the related BHBackup instance.
    */
   void setBackup(BHBackup backup)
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
