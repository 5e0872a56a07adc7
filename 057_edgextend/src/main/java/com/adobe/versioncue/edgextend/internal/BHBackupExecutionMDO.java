/*
 * Describes BHBackupExecution, a concrete class under the BHExecution descriptor, with seven
 * attributes and two arcs, processLog and backup. createClassDescription creates the class, links
 * its parent, registers it, then adds attributes and arcs in that order and sets m_initialized
 * last.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHBackupExecutionMDO extends BHExecutionMDO
{
  public static NativeClassDesc m_bHBackupExecution = null;
  public static NativeAttrDesc m_logId = null;
  public static NativeAttrDesc m_backupId = null;
  public static NativeAttrDesc m_comment = null;
  public static NativeAttrDesc m_assetsInBackup = null;
  public static NativeAttrDesc m_containersInBackup = null;
  public static NativeAttrDesc m_backupFileName = null;
  public static NativeAttrDesc m_backupSize = null;
  public static NativeArcDesc m_processLog = null;
  public static NativeArcDesc m_backup = null;

  // class descriptor initialized flag
  public static boolean m_initialized = false;

  /**
   * Only this class's own m_initialized governs this method, and nothing here triggers setup of
   * the parent descriptor.
   */
  public static void createClassDescription(NativeProjectDesc projectDesc)
    throws ContainerException
  {
    if (m_initialized == true)
    {
      return;
    }

    if (projectDesc == null)
    {
      throw new IllegalStateException("Project has not yet been created");
    }

    // Create the class descriptor for BHBackupExecution
    m_bHBackupExecution = new NativeClassDesc( "BHBackupExecution" );
    m_bHBackupExecution.setDefaultTableName( "BHBackupExecution" );
    // The parent is taken from BHExecutionMDO.m_bHExecution at this moment; nothing in this method
    // sets that field, so it must already be populated when this runs.
    m_bHBackupExecution.setParent(BHExecutionMDO.m_bHExecution);
    m_bHBackupExecution.setConcrete( true );
    projectDesc.addClass(m_bHBackupExecution);

    // create the attributes for this class
    m_logId = new NativeAttrDesc( "logId" );
    m_logId.setColumnName("logId");
    m_logId.setDataType(3);
    // logId and backupId allow null, while all five attributes after them disallow it, so every
    // row needs a comment, both counts, a file name and a size.
    m_logId.setNullAllowed(true);
    m_bHBackupExecution.addAttribute(m_logId);
    m_backupId = new NativeAttrDesc( "backupId" );
    m_backupId.setColumnName("backupId");
    m_backupId.setDataType(3);
    m_backupId.setNullAllowed(true);
    m_bHBackupExecution.addAttribute(m_backupId);
    m_comment = new NativeAttrDesc( "comment" );
    m_comment.setColumnName("comment");
    // comment and backupFileName both use the two-argument setDataType, with different second
    // arguments: 2048 and 256.
    m_comment.setDataType(0,2048);
    m_comment.setNullAllowed(false);
    m_bHBackupExecution.addAttribute(m_comment);
    m_assetsInBackup = new NativeAttrDesc( "assetsInBackup" );
    m_assetsInBackup.setColumnName("assetsInBackup");
    m_assetsInBackup.setDataType(3);
    m_assetsInBackup.setNullAllowed(false);
    m_bHBackupExecution.addAttribute(m_assetsInBackup);
    m_containersInBackup = new NativeAttrDesc( "containersInBackup" );
    m_containersInBackup.setColumnName("containersInBackup");
    m_containersInBackup.setDataType(3);
    m_containersInBackup.setNullAllowed(false);
    m_bHBackupExecution.addAttribute(m_containersInBackup);
    m_backupFileName = new NativeAttrDesc( "backupFileName" );
    m_backupFileName.setColumnName("backupFileName");
    m_backupFileName.setDataType(0,256);
    m_backupFileName.setNullAllowed(false);
    m_bHBackupExecution.addAttribute(m_backupFileName);
    m_backupSize = new NativeAttrDesc( "backupSize" );
    m_backupSize.setColumnName("backupSize");
    // Same type settings as contentSize in BHAssetVersion (11, 19, precision 19, scale 0), but
    // here null is not allowed.
    m_backupSize.setDataType(11,19);
    m_backupSize.setPrecision(19);
    m_backupSize.setScale(0);
    m_backupSize.setNullAllowed(false);
    m_bHBackupExecution.addAttribute(m_backupSize);

    // create the relationships for this class
    m_processLog = new NativeArcDesc( "processLog",
                                  0,
                                  1
                                );
    m_bHBackupExecution.addArc(m_processLog);

    m_backup = new NativeArcDesc( "backup",
                                  0,
                                  0
                                );
    m_bHBackupExecution.addArc(m_backup);

    m_initialized = true;
  }
}
