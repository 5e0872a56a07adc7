/*
 * Registers BHFileTransferLog, a concrete class with no attributes or arcs of its own, under the
 * parent descriptor held by BHAbstractProcessLogMDO. The parent field is read at call time, so it
 * has to be built first. The guard flag is set only after addClass returns, so a call that throws
 * can be repeated.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHFileTransferLogMDO extends BHAbstractProcessLogMDO
{
    public static NativeClassDesc m_bHFileTransferLog = null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc projectDesc)
            throws ContainerException
    {
        if (m_initialized == true)
            return;

        if (projectDesc == null)
            throw new IllegalStateException("Project has not yet been created");

        m_bHFileTransferLog = new NativeClassDesc("BHFileTransferLog");
        m_bHFileTransferLog.setDefaultTableName("BHFileTransferLog");
        m_bHFileTransferLog.setParent(BHAbstractProcessLogMDO.m_bHAbstractProcessLog);
        m_bHFileTransferLog.setConcrete(true);
        projectDesc.addClass(m_bHFileTransferLog);

        m_initialized = true;
    }
}
