/*
 * Registers a BHResult table description with a NativeProjectDesc: a key id plus a nullable result
 * value. createClassDescription does this once, guarded by m_initialized, and keeps both
 * descriptors in public static fields for other code to use.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHResultMDO
{

    public BHResultMDO()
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
            m_bHResult = new NativeClassDesc("BHResult");
            m_bHResult.setDefaultTableName("BHResult");
            m_bHResult.setConcrete(true);
            project.addClass(m_bHResult);
            m_id = new NativeAttrDesc("id");
            m_id.setColumnName("id");
            m_id.setDataType(3);
            m_id.setPartOfPrimaryKey(true);
            m_id.setNullAllowed(false);
            m_bHResult.addAttribute(m_id);
            m_result = new NativeAttrDesc("result");
            m_result.setColumnName("result");
            // This uses the same type code, precision 19 and scale 0 as bytesTransferred in
            // BHPublishExecutionMDO, so it holds whole numbers of up to 19 digits. Unlike that
            // column, it allows null.
            m_result.setDataType(11, 19);
            m_result.setPrecision(19);
            m_result.setScale(0);
            m_result.setNullAllowed(true);
            m_bHResult.addAttribute(m_result);
            m_initialized = true;
            return;
        }
    }

    public static NativeClassDesc m_bHResult = null;
    public static NativeAttrDesc m_id = null;
    public static NativeAttrDesc m_result = null;
    public static boolean m_initialized = false;
}
