/*
 * Registers BHProcessLog as a concrete subclass of the BHAbstractProcessLog description, with no
 * attributes or arcs of its own. The parent descriptor is read from
 * BHAbstractProcessLogMDO.m_bHAbstractProcessLog, so that description must be built first. This
 * class's m_initialized hides the inherited flag and guards only this class.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHProcessLogMDO extends BHAbstractProcessLogMDO {
    static public NativeClassDesc m_bHProcessLog = null;

    static public boolean         m_initialized  = false;

    // Builds and registers the BHProcessLog class description, a subclass of BHAbstractProcessLog.
    static public void createClassDescription(NativeProjectDesc p_project)
            throws ContainerException
    {
        if (!m_initialized)
        {
            if (p_project == null)
            {
                throw new IllegalStateException(
                        "Project has not yet been created");
            }
            m_bHProcessLog = new NativeClassDesc("BHProcessLog");
            m_bHProcessLog.setDefaultTableName("BHProcessLog");
            m_bHProcessLog.setParent(BHAbstractProcessLogMDO.m_bHAbstractProcessLog);
            m_bHProcessLog.setConcrete(true);
            p_project.addClass(m_bHProcessLog);
            m_initialized = true;
        }
    }
}
