/*
 * Registers BHPublishLog with a NativeProjectDesc as a concrete subclass of the
 * BHAbstractProcessLog descriptor, adding no attributes or arcs of its own. createClassDescription
 * runs its body once, guarded by m_initialized.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHPublishLogMDO extends BHAbstractProcessLogMDO
{

    public BHPublishLogMDO()
    {
    }

    public static void createClassDescription(NativeProjectDesc project)
        throws ContainerException
    {
        if(m_initialized)
            return;
        if(project == null)
        {
            throw new IllegalStateException("Project has not yet been created");
        } else
        {
            m_bHPublishLog = new NativeClassDesc("BHPublishLog");
            m_bHPublishLog.setDefaultTableName("BHPublishLog");
            // The parent is whatever BHAbstractProcessLogMDO.m_bHAbstractProcessLog holds when
            // this line runs, so the order of setup calls decides the link.
            m_bHPublishLog.setParent(BHAbstractProcessLogMDO.m_bHAbstractProcessLog);
            m_bHPublishLog.setConcrete(true);
            project.addClass(m_bHPublishLog);
            m_initialized = true;
            return;
        }
    }

    public static NativeClassDesc m_bHPublishLog = null;
    public static boolean m_initialized = false;
}
