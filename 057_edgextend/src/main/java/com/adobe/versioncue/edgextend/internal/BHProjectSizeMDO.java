/*
 * Registers a BHProjectSize table description with a NativeProjectDesc: a class descriptor holding
 * a primary-key id and a non-null contentSize attribute. createClassDescription builds the
 * descriptors, attaches them to the project, and keeps them in public static fields so other code
 * can refer to the same descriptor objects. m_initialized turns later calls into no-ops.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHProjectSizeMDO
{

    public BHProjectSizeMDO()
    {
    }

    public static void createClassDescription(NativeProjectDesc project)
        throws ContainerException
    {
        // The guard runs before the null check, so after a successful setup even a null project is
        // accepted and ignored.
        if(m_initialized)
            return;
        if(project == null)
        {
            throw new IllegalStateException("Project has not yet been created");
        } else
        {
            m_bHProjectSize = new NativeClassDesc("BHProjectSize");
            m_bHProjectSize.setDefaultTableName("BHProjectSize");
            m_bHProjectSize.setConcrete(true);
            project.addClass(m_bHProjectSize);
            m_id = new NativeAttrDesc("id");
            m_id.setColumnName("id");
            m_id.setDataType(3);
            m_id.setPartOfPrimaryKey(true);
            m_id.setNullAllowed(false);
            m_bHProjectSize.addAttribute(m_id);
            m_contentSize = new NativeAttrDesc("contentSize");
            m_contentSize.setColumnName("contentSize");
            m_contentSize.setDataType(6);
            m_contentSize.setNullAllowed(false);
            m_bHProjectSize.addAttribute(m_contentSize);
            // Set last, so an exception from an earlier step leaves it false and the next call
            // rebuilds every descriptor.
            m_initialized = true;
            return;
        }
    }

    public static NativeClassDesc m_bHProjectSize = null;
    public static NativeAttrDesc m_id = null;
    public static NativeAttrDesc m_contentSize = null;
    public static boolean m_initialized = false;
}
