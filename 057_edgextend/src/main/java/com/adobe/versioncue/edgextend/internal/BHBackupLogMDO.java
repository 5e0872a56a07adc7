/*
 * Registers BHBackupLog as a concrete class under the BHAbstractProcessLog descriptor without
 * adding any attributes or arcs of its own, then marks itself initialized.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHBackupLogMDO extends BHAbstractProcessLogMDO
{
  public static NativeClassDesc m_bHBackupLog = null;

  // class descriptor initialized flag
  public static boolean m_initialized = false;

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

    // Create the class descriptor for BHBackupLog
    m_bHBackupLog = new NativeClassDesc( "BHBackupLog" );
    m_bHBackupLog.setDefaultTableName( "BHBackupLog" );
    // The parent is read from BHAbstractProcessLogMDO.m_bHAbstractProcessLog right now, so that
    // descriptor needs to exist before this call.
    m_bHBackupLog.setParent(BHAbstractProcessLogMDO.m_bHAbstractProcessLog);
    m_bHBackupLog.setConcrete( true );
    projectDesc.addClass(m_bHBackupLog);

    m_initialized = true;
  }
}
